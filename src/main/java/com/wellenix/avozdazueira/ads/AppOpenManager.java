/*
 * Preloads one interstitial and one app open ad for the application and shows one when an ON_START
 * event reaches onStart. The constructor registers for activity callbacks, which keep the current
 * MainActivity or ChallengeActivity in activity, and passes itself to d0_2.i.f.a. loadAds requests
 * each ad type that is missing or older than four hours. onStart shows a ready ad at once or
 * behind a progress dialog, and otherwise starts new loads.
 */
package com.wellenix.avozdazueira.ads;

import android.animation.TimeAnimator;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.d0_2;

import adsupport.AppOpenAdUnits;
import adsupport.AppOpenLoadCallback;
import adsupport.DelayedAdShow;
import adsupport.FullScreenCallback;
import adsupport.InterstitialLoadCallback;
import adsupport.ProgressTimeListener;

import callbacks.ActivityLifecycleAdapter;

import com.wellenix.avozdazueira.R;
import com.wellenix.avozdazueira.ui.MainActivity;
import com.wellenix.avozdazueira.ui.challenge.ChallengeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import dialog.AppAlertDialog;

import dialogbuilder.ProgressDialogBuilder;

import launcher.CoroutineLauncher;

import scopes.AppScope;

import shared.Companions;

import util.HashUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

public final class AppOpenManager extends ActivityLifecycleAdapter implements LifecycleObserver {
    /**
     * Static, so it applies to every instance; when set, loadAds drops both cached ads and onStart
     * returns without showing or loading.
     */
    public static boolean adsDisabled;
    public static final Companions Companion = new Companions(null, 7);
    public final Application application;
    public long appOpenLoadTime;
    /**
     * Zero or less shows an ad with no dialog, ordered by preferInterstitial; a positive value is
     * both the progress bar maximum and the delay given to DelayedAdShow.
     */
    public final long loadingTimeout;
    /**
     * Only decides whether the dialog carries the loading message; the progress view is added
     * either way.
     */
    public final boolean showLoading;
    public final boolean preferInterstitial;
    public final boolean debugMode;
    public final String interstitialAdUnitId;
    /**
     * While true, onStart never shows an ad and calls loadAds instead.
     */
    public boolean adShown;
    public long interstitialLoadTime;
    public Activity activity;
    public AppOpenAd appOpenAd;
    public InterstitialAd interstitialAd;
    public AppOpenLoadCallback appOpenCallback;
    /**
     * App open unit ids, one taken per request and refilled when empty; with ids A and B, requests
     * use A, B, then A again.
     */
    public Queue adUnitQueue;

    public AppOpenManager(
        Application application,
        long loadingTimeout,
        boolean showWithLoading,
        boolean preferInterstitial,
        boolean debugMode,
        String interstitialAdUnitId
    ) {
        this.application = application;
        this.loadingTimeout = loadingTimeout;
        this.showLoading = showWithLoading;
        this.preferInterstitial = preferInterstitial;
        this.debugMode = debugMode;
        this.interstitialAdUnitId = interstitialAdUnitId;
        // Copied into a LinkedList so polling consumes this manager's copy and leaves
        // AppOpenAdUnits.ids intact.
        this.adUnitQueue = new LinkedList<>(AppOpenAdUnits.ids);
        application.registerActivityLifecycleCallbacks(this);
        d0_2.i.f.a(this);
    }

    public final void loadAds() {
        if (adsDisabled) {
            this.interstitialAd = null;
            this.appOpenAd = null;
            return;
        }
        // Each ad type reloads on its own; the old ad is cleared before the request, so onStart
        // cannot pick up a stale one while the request is pending.
        if (this.interstitialAd == null || !isInterstitialFresh()) {
            this.interstitialAd = null;
            InterstitialAd.load(
                this.application,
                this.interstitialAdUnitId,
                new AdRequest.Builder().build(),
                new InterstitialLoadCallback(this, 1)
            );
        }
        if (this.appOpenAd == null || !isAppOpenAdFresh()) {
            this.appOpenAd = null;
            this.appOpenCallback = new AppOpenLoadCallback(this);
            // Cycle through the app open ad units, refilling the queue once it runs out
            if (this.adUnitQueue.size() == 0) {
                this.adUnitQueue = new LinkedList<>(AppOpenAdUnits.ids);
            }

            Application application = this.application;
            // poll removes the head id; the refill above keeps the queue non-empty unless
            // AppOpenAdUnits.ids is itself empty, when poll returns null.
            Object poll = this.adUnitQueue.poll();
            String adUnitId = (String) poll;
            AdRequest adRequest = new AdRequest.Builder().build();
            AppOpenLoadCallback callback = this.appOpenCallback;
            AppOpenAd.load(application, adUnitId, adRequest, 1, callback);
        }
    }

    // Loaded ads are treated as usable for four hours
    public final boolean isAppOpenAdFresh() {
        // Strict comparison against 14400000 ms (4 × 60 × 60 × 1000): an ad loaded at time 0 is
        // fresh at 14,399,999 and stale at 14,400,000.
        return HashUtils.now() - this.appOpenLoadTime < 14400000L;
    }

    public final boolean isInterstitialFresh() {
        return HashUtils.now() - this.interstitialLoadTime < 14400000L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private final void onStart() {
        long loadingTimeout = this.loadingTimeout;
        boolean showLoading = this.showLoading;

        if (adsDisabled) {
            return;
        }

        InterstitialAd interstitialAd = this.interstitialAd;
        AppOpenAd appOpenAd = this.appOpenAd;

        // Shows only if nothing was shown yet and at least one cached ad is fresh; otherwise the
        // else branch starts new loads.
        if (!this.adShown && ((interstitialAd != null && isInterstitialFresh()) || (appOpenAd != null && isAppOpenAdFresh()))) {
            if (interstitialAd != null || appOpenAd != null) {
                if (interstitialAd != null) {
                    interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, 0));
                }
                if (appOpenAd != null) {
                    appOpenAd.setFullScreenContentCallback(new FullScreenCallback(this, 1));
                }

                Activity activity = this.activity;
                // With no tracked activity, nothing is shown and no load starts on this event.
                if (activity != null) {
                    if (loadingTimeout > 0) {
                        ProgressDialogBuilder materialAlertDialogBuilder;
                        if (showLoading) {
                            materialAlertDialogBuilder = new ProgressDialogBuilder(activity, 0);
                            materialAlertDialogBuilder.setMessage(R.string.loading_ad);
                        } else {
                            materialAlertDialogBuilder = new ProgressDialogBuilder(activity, 0);
                        }
                        materialAlertDialogBuilder.setProgressView();
                        materialAlertDialogBuilder.params.cancelable = false;

                        AppAlertDialog materialAlertDialog = materialAlertDialogBuilder.create();

                        // The cast and setMax assume setProgressView put a
                        // CircularProgressIndicator with id progressIndicator into the dialog.
                        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) materialAlertDialog.findViewById(R.id.progressIndicator);
                        // The range is 0 to loadingTimeout, so 3000 gives 0 to 3000; the int cast
                        // wraps values above Integer.MAX_VALUE.
                        progressIndicator.setMax((int) loadingTimeout);
                        progressIndicator.setProgress(0);
                        progressIndicator.setVisibility(View.VISIBLE);

                        TimeAnimator timer = new TimeAnimator();
                        long now = new Date().getTime();

                        timer.setTimeListener(
                            new ProgressTimeListener(
                                progressIndicator,
                                now,
                                1
                        ));
                        timer.start();

                        // Nothing in this method stops the timer or dismisses the dialog after
                        // this point; both go with the ads and loadingTimeout to DelayedAdShow,
                        // run on AppScope.instance.
                        CoroutineLauncher.launch(AppScope.instance, new DelayedAdShow(
                            loadingTimeout, this, interstitialAd, activity, appOpenAd, timer, materialAlertDialog, null
                        ));
                    } else if (this.preferInterstitial) {
                        if (interstitialAd != null) {
                            interstitialAd.show(activity);
                        } else if (appOpenAd != null) {
                            appOpenAd.show(activity);
                        }
                    } else {
                        if (appOpenAd != null) {
                            appOpenAd.show(activity);
                        }
                        else if (interstitialAd != null) {
                            interstitialAd.show(activity);
                        }
                    }
                }
            }
        } else {
            loadAds();
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Only MainActivity clears the reference; a destroyed ChallengeActivity stays referenced
        // until another tracked activity starts or resumes.
        if (activity instanceof MainActivity) {
            this.activity = null;
            return;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Resume and start both update the reference, so the last tracked activity to start or
        // resume gets the ad; other activity types are ignored.
        if (activity instanceof MainActivity || activity instanceof ChallengeActivity) {
            this.activity = activity;
        }

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (activity instanceof MainActivity || activity instanceof ChallengeActivity) {
            this.activity = activity;
        }
    }
}
