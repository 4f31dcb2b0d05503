/*
 * Drives the offline text-to-speech tab. Engine, voice, progress and flag values are held as
 * Compose state, and further states are derived from them through DerivedStateFactory. The
 * constructor launches several coroutines in the view-model scope that sync configuration, watch
 * engines, load voices and react to selection, so state starts changing as soon as the object
 * exists and these coroutines end with that scope. selectEngine launches an initialisation
 * coroutine and logs the choice, and openDeviceSettings logs its use and opens the system
 * settings. onEngineNameChanged updates state and passes the text to an optional engine listener.
 */
package com.wellenix.avozdazueira.ui.screens.main.tabs.offline;

import ads.AdManager;
import ads.AdsController;

import offlinetab.ConfigurationSyncAction;
import offlinetab.DerivedStateFactory;
import offlinetab.EngineInitializationAction;
import offlinetab.EngineRefreshAction;
import offlinetab.EngineSelectionAction;
import offlinetab.OfflineRefreshAction;
import offlinetab.TtsEngineObserverAction;
import offlinetab.VoiceListLoaderAction;
import offlinetab.VoiceSelectionAction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import cg.h_2;

import com.google.android.material.datepicker.i_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import hg.e1_2;

import tts.OfflineTextToSpeech;
import tts.SelectedEngine;
import tts.TtsEngine;

import kg.x0_2;

import flow.SharedFlows;

import listener.EngineListener;
import listener.EngineListenerImpl;

import player.PlayerService;

import o0.j0;
import o0.k1_2;
import o0.n1_2;

import state.ComposeState;
import state.FloatStateFactory;
import state.StructuralPolicy;

import coroutines.Coroutines;

import w.o2_2;

import ranges.FloatRange;

import preferences.Preferences;

import crash.CrashReporter;

import analytics.AnalyticsProvider;

import configuration.ConfigurationPersistence;

import text.Strings;

public final class OfflineTabViewModel extends ViewModel {
    public final PlayerService playerService;
    public final Preferences preferences;
    public final OfflineTextToSpeech offlineTextToSpeech;
    public final AdManager adManager;

    public e1_2 ttsJob;
    public final x0_2 refreshEvents = SharedFlows.create(0, 2, 1);

    /**
     * Starts at 0.0f; isIdle checks it against 0.0f together with the boolean flags.
     */
    public final n1_2 progress$delegate = ComposeState.mutableStateOf(Float.valueOf(0.0f), StructuralPolicy.INSTANCE);

    /**
     * Stays null until onEngineNameChanged accepts a value, which happens only while canSelect is
     * true.
     */
    public final n1_2 engineName$delegate = ComposeState.mutableStateOf(null, StructuralPolicy.INSTANCE);

    public final n1_2 engines$delegate = ComposeState.mutableStateOf(h_2.b, StructuralPolicy.INSTANCE);

    /**
     * selectEngine compares each request with this value and returns early on a match.
     */
    public final n1_2 selectedEngine$delegate = ComposeState.mutableStateOf(null, StructuralPolicy.INSTANCE);

    public final n1_2 voiceEnabled$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);

    public final n1_2 voices$delegate = ComposeState.mutableStateOf(h_2.b, StructuralPolicy.INSTANCE);

    public final n1_2 voiceLoadError$delegate = ComposeState.mutableStateOf(null, StructuralPolicy.INSTANCE);

    public final n1_2 availableVoices$delegate = ComposeState.mutableStateOf(h_2.b, StructuralPolicy.INSTANCE);

    public final n1_2 currentEngine$delegate = ComposeState.mutableStateOf(null, StructuralPolicy.INSTANCE);

    /**
     * onEngineNameChanged sets this back to false when non-blank text arrives.
     */
    public final n1_2 speaking$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);
    public final n1_2 testing$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);

    /**
     * Works out to 9 + 1 = 10.0f, the same value both thumb sizes start at.
     */
    public final float maxLimit = ((float) 9) + 1.0f;
    /**
     * Speed values run from 1.0 to 19.0.
     */
    public final FloatRange speedRange = new FloatRange(1.0F, 19.0F);
    public final k1_2 minThumbSize$delegate = FloatStateFactory.mutableFloatStateOf(10.0f);
    public final k1_2 maxThumbSize$delegate = FloatStateFactory.mutableFloatStateOf(10.0f);

    public final n1_2 downloading$delegate;
    public final n1_2 installing$delegate;
    public final n1_2 ready$delegate;
    public final n1_2 hasPermission$delegate;
    public final n1_2 checking$delegate;
    public final n1_2 ttsLabel$delegate;
    public final n1_2 ttsError$delegate;

    public final o2_2 scrollState = new o2_2(0);

    public final j0 hasEngines;
    public final j0 isOffline;
    public final n1_2 loading$delegate;
    public final j0 canSelect;
    public final j0 showEngines;
    public final j0 engineReady;
    /**
     * Points to the same state object as engines$delegate, so a write through either one is seen
     * by both.
     */
    public final n1_2 engineList;
    public final j0 showSettings;

    /**
     * May be null; onEngineNameChanged checks for null, then casts it to EngineListenerImpl before
     * forwarding text.
     */
    public EngineListener engineListener;
    public final x0_2 evt = SharedFlows.create(0, 1, 1);

    public OfflineTabViewModel(
            ConfigurationPersistence configurationPersistenceProvider,
            OfflineTextToSpeech offlineTextToSpeech,
            PlayerService playerService,
            Preferences preferences,
            AdManager adManager) {
        super();
        this.offlineTextToSpeech = offlineTextToSpeech;
        this.playerService = playerService;
        this.preferences = preferences;
        this.adManager = adManager;

        this.downloading$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);
        this.installing$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);
        this.ready$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);

        this.hasPermission$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);

        this.checking$delegate = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);
        this.ttsLabel$delegate = ComposeState.mutableStateOf(null, StructuralPolicy.INSTANCE);
        this.ttsError$delegate = ComposeState.mutableStateOf(null, StructuralPolicy.INSTANCE);

        // Each derived state is built from this view model plus a different integer argument to
        // DerivedStateFactory, and it recomputes when the states it reads change.
        this.hasEngines = ComposeState.derivedStateOf(new DerivedStateFactory(this, 3));

        this.isOffline = ComposeState.derivedStateOf(new DerivedStateFactory(this, 5));

        // The loading state is made first and passed straight to OfflineRefreshAction, so the
        // coroutine writes the same object the getter later reads, even if it runs before the
        // field below is assigned.
        n1_2 mutableState = ComposeState.mutableStateOf(Boolean.FALSE, StructuralPolicy.INSTANCE);
        Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new OfflineRefreshAction(this, mutableState, null), 3);
        this.loading$delegate = mutableState;

        this.canSelect = ComposeState.derivedStateOf(new DerivedStateFactory(this, 0));

        this.showEngines = ComposeState.derivedStateOf(new DerivedStateFactory(this, 4));

        this.engineReady = ComposeState.derivedStateOf(new DerivedStateFactory(this, 2));

        // Engine observation starts, and the refresh event is logged, once for each new view
        // model.
        Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new TtsEngineObserverAction(this, null), 3);
        AnalyticsProvider.get().a(null, "refresh_offline_tts_engines");

        this.engineList = engines$delegate;

        this.showSettings = ComposeState.derivedStateOf(new DerivedStateFactory(this, 1));

        // These five coroutines are launched in this order, but nothing here makes one wait for
        // another, so each must cope with state the others have not yet filled.
        Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new ConfigurationSyncAction(this, configurationPersistenceProvider, null), 3);
        Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new VoiceListLoaderAction(this, null), 3);
        Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new VoiceSelectionAction(this, null), 3);
        Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new EngineRefreshAction(this, null), 3);
        Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new EngineSelectionAction(this, null), 3);
    }

    // True when nothing is running and no progress has been made yet.
    public static final boolean isIdle(OfflineTabViewModel offlineTabViewModel) {
        // Every flag must be false, including hasPermission, so having permission alone makes this
        // false; progress is then compared with 0.0f.
        return !((Boolean) offlineTabViewModel.downloading$delegate.getValue()).booleanValue()
                && !((Boolean) offlineTabViewModel.installing$delegate.getValue()).booleanValue()
                && !((Boolean) offlineTabViewModel.ready$delegate.getValue()).booleanValue()
                && !offlineTabViewModel.getHasPermission()
                && !((Boolean) offlineTabViewModel.checking$delegate.getValue()).booleanValue()
                && rf.k_2.a((Float) offlineTabViewModel.progress$delegate.getValue(), 0.0f);
    }

    public final SelectedEngine getSelectedEngine() {
        return (SelectedEngine) selectedEngine$delegate.getValue();
    }

    public final boolean getEngineReady() {
        return (Boolean) engineReady.getValue();
    }

    public final boolean getLoading() {
        return (Boolean) loading$delegate.getValue();
    }

    public final TtsEngine getCurrentEngine() {
        return (TtsEngine) currentEngine$delegate.getValue();
    }

    public final String getEngineName() {
        return (String) engineName$delegate.getValue();
    }

    public final void selectEngine(SelectedEngine selectedEngine) {
        if (rf.k_2.b(this.selectedEngine$delegate.getValue(), selectedEngine)) {
            return;
        }
        // A null selection starts no initialisation, but the analytics event below is still
        // logged.
        if (selectedEngine != null) {
            Coroutines.launch(Coroutines.getViewModelScope(this), null, 0, new EngineInitializationAction(this, selectedEngine, null), 3);
        }
        FirebaseAnalytics analytics = AnalyticsProvider.get();
        i_2 params = new i_2(4);
        // A null engine, or an engine whose name is null, is logged as "<null>"; otherwise the
        // engine name is logged.
        String engineName = selectedEngine != null ? selectedEngine.name : null;
        if (engineName == null) {
            engineName = "<null>";
        }
        params.e("value", engineName);
        analytics.a((Bundle) params.b, "initialize_tts_engine");
    }

    public final boolean getHasPermission() {
        return (Boolean) hasPermission$delegate.getValue();
    }

    public final void openDeviceSettings(Context context) {
        FirebaseAnalytics analytics = AnalyticsProvider.get();
        analytics.a(null, "open_offline_tts_device_settings");
        // The ads flag is set only when the start call returns normally; any Throwable is recorded
        // and rethrown, so the caller gets the failure and the flag stays as it was.
        try {
            Intent intent = new Intent("com.android.settings.TTS_SETTINGS");
            Object sharedState = c3.j_2.a;
            c3.a_2.b(context, intent, null);
            ((AdsController) adManager).launchedExternalActivity = true;
        } catch (Throwable e) {
            CrashReporter crashReporter = CrashReporter.get();
            crashReporter.record(e);
            throw e;
        }
    }

    public final void onEngineNameChanged(String value) {
        // While canSelect is false the input is dropped entirely: no state change and no listener
        // call.
        if (!((Boolean) canSelect.getValue()).booleanValue()) {
            return;
        }
        engineName$delegate.setValue(value);
        EngineListener engineListener = this.engineListener;
        if (engineListener != null) {
            ((EngineListenerImpl) engineListener).onTextChanged(value);
        }
        // Only non-blank text clears the speaking flag; for example "  " leaves it unchanged.
        if (((Boolean) speaking$delegate.getValue()).booleanValue() && !Strings.isBlank(value)) {
            speaking$delegate.setValue(Boolean.FALSE);
        }
    }
}
