/*
 * Backs the player bottom sheet. It wraps the playback service for position and duration, and
 * keeps observable flags for the busy state, pending URI, review dialog and ad prompt. The
 * constructor seeds state from remote config and launches coroutine jobs in this ViewModel's
 * scope; each job receives this instance. Review-related jobs start only while preferences do not
 * mark the review as handled. Saving a copy is gated first by the ad manager and then by a usable
 * pending URI. Each successful save raises the stored save count.
 */
package com.wellenix.avozdazueira.ui.screens.main;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.google.android.material.datepicker.i_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import ads.AdManager;
import ads.AdsController;

import analytics.AnalyticsProvider;

import bottomsheet.LaunchReviewJob;
import bottomsheet.PlayerStateJob;
import bottomsheet.ReviewConditionJob;
import bottomsheet.ReviewTimingJob;
import bottomsheet.SaveCopyJob;
import bottomsheet.ShowDialogBeforeJob;

import config.RemoteConfig;
import config.RemoteConfigImpl;

import coroutines.CoroutineLauncher;

import flow.EventFlow;
import flow.EventFlows;

import mediacommon.MediaTimeline;
import mediacommon.PlayerBase;

import mediastore.MediaStoreServices;

import mediautil.TimeUtil;

import playback.PlayerService;
import playback.PlayerServiceImpl;

import playerimpl.PlayerImpl;

import prefs.Preferences;
import prefs.PreferencesImpl;

import review.InAppReviewManager;
import review.InAppReviewManagerImpl;

import runtime.EqualityPolicy;
import runtime.MutableLongValue;
import runtime.MutableValue;

import states.StateFactory;

import text.StringChecks;

import util.LongStates;

public final class PlayerBottomSheetViewModel extends ViewModel {
    public final PlayerService playerService;
    public final MediaStoreServices mediaStoreServices;
    public final Preferences preferences;
    public final RemoteConfig remoteConfig;
    public final InAppReviewManager inAppReviewManager;
    public final AdManager adManager;
    public final MutableValue isBusy;
    public final MutableLongValue progress;
    public final MutableValue pendingUri;
    public final MutableValue showReviewDialog;
    public final MutableValue showAdPrompt;
    public final EventFlow uiEvents;
    public final EventFlow navEvents;
    public final MutableValue showDialogBeforeReview;
    public boolean shouldRequestReview;
    public int sessionLimit;

    public PlayerBottomSheetViewModel(PlayerService playerService, MediaStoreServices mediaStoreServices, Preferences preferences,
                                      RemoteConfig remoteConfig, InAppReviewManager inAppReviewManager, AdManager adManager) {
        this.playerService = playerService;
        this.mediaStoreServices = mediaStoreServices;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        this.inAppReviewManager = inAppReviewManager;
        this.adManager = adManager;
        this.isBusy = StateFactory.newState(false, EqualityPolicy.INSTANCE);
        this.progress = LongStates.newLongState(0L);
        this.pendingUri = StateFactory.newState(null, EqualityPolicy.INSTANCE);
        RemoteConfigImpl config = (RemoteConfigImpl) remoteConfig;
        // Copied once as a plain int, so later changes to config.values do not reach this field
        // unless it is reassigned.
        this.sessionLimit = config.values.sessionLimit;
        this.showReviewDialog = StateFactory.newState(false, EqualityPolicy.INSTANCE);
        this.showAdPrompt = StateFactory.newState(false, EqualityPolicy.INSTANCE);
        this.uiEvents = EventFlows.create(0, 1, 1);
        this.navEvents = EventFlows.create(0, 1, 1);
        // The state starts from the remote config value and goes to ShowDialogBeforeJob before the
        // field is assigned. The job holds the same object that the field ends up pointing to.
        MutableValue showDialogBefore = StateFactory.newState(config.values.showDialogBeforeReview, EqualityPolicy.INSTANCE);
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new ShowDialogBeforeJob(this, showDialogBefore, null), 3);
        this.showDialogBeforeReview = showDialogBefore;
        CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new PlayerStateJob(this, null), 3);
        // Review jobs are launched only when reviewHandled is false at construction, so once it is
        // true no condition or timing checks run for this ViewModel.
        if (!((Boolean) ((PreferencesImpl) preferences).reviewHandled.getValue()).booleanValue()) {
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new ReviewConditionJob(this, null), 3);
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new ReviewTimingJob(this, null), 3);
        }
    }

    /**
     * Returns 0 until the service reports initialized, so callers get a zero position instead of
     * querying a player that is not ready.
     */
    public final long getPosition() {
        PlayerServiceImpl player = (PlayerServiceImpl) this.playerService;
        long position = 0L;
        if (player.initialized) {
            position = ((PlayerImpl) player.getPlayer()).currentPosition();
        }
        return position;
    }

    /**
     * Yields one of three kinds of value: 0 before initialization, the unknown marker when the
     * timeline is empty, or else the current window's durationMicros passed through
     * TimeUtil.microsToMillis. Callers must check for the marker before doing arithmetic with the
     * result.
     */
    public final long getDuration() {
        PlayerServiceImpl player = (PlayerServiceImpl) this.playerService;
        long duration = 0L;
        if (player.initialized) {
            PlayerBase mediaPlayer = (PlayerBase) player.getPlayer();
            PlayerImpl playerImpl = (PlayerImpl) mediaPlayer;
            MediaTimeline timeline = playerImpl.currentTimeline();
            if (timeline.isEmpty()) {
                // Unknown duration marker
                duration = -9223372036854775807L;
            } else {
                duration = TimeUtil.microsToMillis(timeline.windowAt(playerImpl.currentIndex(), mediaPlayer.scratchWindow, 0L).durationMicros);
            }

        }
        return duration;
    }

    public final boolean isBusy() {
        return (Boolean) this.isBusy.getValue();
    }

    public final void requestReview(Context context) {
        FirebaseAnalytics analytics = AnalyticsProvider.get();
        i_2 bundleBuilder = new i_2(4);
        InAppReviewManager manager = this.inAppReviewManager;
        InAppReviewManagerImpl review = (InAppReviewManagerImpl) manager;
        // is_ready uses the same preparedReview null test that gates the launch below, so an event
        // carrying "false" means no LaunchReviewJob was started.
        bundleBuilder.e("is_ready", String.valueOf(review.preparedReview != null));
        bundleBuilder.e("show_dialog_before", String.valueOf(((Boolean) this.showDialogBeforeReview.getValue()).booleanValue()));
        analytics.a((Bundle) bundleBuilder.b, "launch_in_app_review");

        if (review.preparedReview != null) {
            CoroutineLauncher.launch(CoroutineLauncher.scopeOf(this), null, 0, new LaunchReviewJob(this, context, null), 3);
        }
        // The dialog is hidden and the requested flag cleared whether or not a review was
        // prepared, and without waiting for the launched job.
        this.showReviewDialog.setValue(false);
        ((PreferencesImpl) this.preferences).setReviewRequested(false);
    }

    public final boolean saveTrackCopy(String name) {
        boolean result = false;
        // When an ad is required the method only raises the ad prompt and returns false; nothing
        // is saved and the save count is unchanged.
        boolean adRequired = ((AdsController) this.adManager).isAdRequired();
        if (adRequired) {
            this.showAdPrompt.setValue(true);
        } else {
            Uri it = (Uri) this.pendingUri.getValue();
            // A null pending URI, or one whose scheme fails StringChecks.isValid, also returns
            // false with no side effects.
            if (it != null && StringChecks.isValid(it.getScheme())) {
                // runBlocking makes this call wait for SaveCopyJob, so the count below rises only
                // after the job returns, e.g. a stored 2 becomes 3.
                CoroutineLauncher.runBlocking(new SaveCopyJob(this, it, name, null));
                PreferencesImpl prefs = (PreferencesImpl) this.preferences;
                prefs.setSaveCount(prefs.saveCount.getInt() + 1);
                result = true;
            }
        }
        return result;
    }

}
