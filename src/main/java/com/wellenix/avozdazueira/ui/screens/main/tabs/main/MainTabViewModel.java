/*
 * Backs the main tab's text-to-speech screen. It holds the input text, the voice, language, slider
 * and effect choices, and the playback flags as state fields read with getValue and written with
 * setValue. Each setter first updates its field, then mirrors the change into the AudioEngineImpl
 * settings when an engine is attached, then hands an analytics event to FirebaseAnalytics. Play
 * and preview clicks first cancel or stop any running work, then may route through an ad from
 * AdsController, bump click counters in SharedPreferences, and run an action. startPlayback stores
 * the PlaybackTask job in currentJob. The constructor starts WaitForInitialization,
 * LoadConfiguration and InitialSetup through e_2.M.
 */
package com.wellenix.avozdazueira.ui.screens.main.tabs.main;

import a7.AdManager;
import a7.AdsController;

import ae.ConfigurationPersistenceProvider;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import bg.b_2;

import c7.AdHolder;

import cg.h_2;

import com.wellenix.avozdazueira.api.IntegrityCheckFailedException;
import com.google.firebase.analytics.FirebaseAnalytics;

import d.p_2;

import d7.GenerateAudioUseCase;

import ff.r_2;

import hg.e1_2;
import hg.l0_2;
import hg.m1_2;

import i7.Initializer;

import kg.x0_2;
import kg.y0_2;

import l7.AudioEngine;
import l7.AudioEngineImpl;

import m7.PlayerService;
import m7.PlayerServiceImpl;

import n7.ApplyEditor;
import n7.Preferences;
import n7.PreferencesImpl;

import o0.j0;
import o0.n1_2;
import o0.q3_2;

import p7.Repository;

import q7.EngineSettings;

import s7.NamedOption;
import s7.ParameterRange;
import s7.StaticDataProvider;
import s7.Voice;
import s7.VoiceParameters;

import t7.ZTextField;
import t7.ZTextFieldImpl;

import vh.e_2;

import w.o2_2;

import xf.s_2;

import y7.DerivedStates;
import y7.InitialSetup;
import y7.JobCallbacks;
import y7.LoadConfiguration;
import y7.OnVoiceSelected;
import y7.PlaybackErrorEvent;
import y7.PlaybackTask;
import y7.ShowPlayAdThenRun;
import y7.ShowPreviewAdThenRun;
import y7.WaitForInitialization;

/**
 * Every public setter writes the UI field first and touches the engine only when engine is
 * non-null, so with no engine attached a change lives only in these fields.
 */
public final class MainTabViewModel extends ViewModel {

    public final StaticDataProvider staticData;

    public final Repository repository;
    public final PlayerService playerService;
    public final Preferences preferences;

    /**
     * Each use casts this to AdsController; its limit, per-button click counts, intervals and
     * loaded ads decide whether insertText is refused and whether play or preview goes through an
     * ad first.
     */
    public final AdManager adManager;
    public final o2_2 mutex;

    /**
     * Starts FALSE and is handed with the initializer to WaitForInitialization, which receives no
     * reference to this view model.
     */
    public final n1_2 initialized;
    /**
     * startPlayback pushes a PlaybackErrorEvent here through e when the stored integrity flag is
     * set, instead of starting a job.
     */
    public final x0_2 events;
    /**
     * Null until setText runs; onPlayClick treats null the same as text rejected by zf.h_2.j1 and
     * raises showEmptyTextError.
     */
    public final n1_2 text;
    public final n1_2 showEmptyTextError;
    public final n1_2 voices;
    public final n1_2 selectedVoice;
    public final n1_2 languages;
    public final n1_2 selectedLanguage;
    public final n1_2 pitchOptions;
    public final n1_2 readSpeedOptions;
    public final n1_2 readSpeed;
    public final n1_2 pitch;
    public final n1_2 timbre;
    public final n1_2 audioSpeed;
    public final n1_2 reverb;
    public final n1_2 whisper;
    public final n1_2 robotEffects;
    public final n1_2 selectedRobotEffect;
    public final n1_2 profiles;
    public final n1_2 selectedProfile;
    public final n1_2 engineEffects;
    public final n1_2 selectedEngineEffect;
    public final n1_2 reverbOptions;
    public final n1_2 isPlaying;
    public final n1_2 isLoading;
    public final n1_2 isPreviewing;
    /**
     * Non-null while a job from startPlayback is held; onPlayClick treats a held job as a cancel
     * request, and onPreviewClick calls a(null) on it before previewing.
     */
    public final n1_2 currentJob;

    /**
     * Built from DerivedStates with selector 1 (previewEnabled uses 2); isPlayEnabled unboxes this
     * value.
     */
    public final j0 playEnabled;
    public final j0 previewEnabled;

    public final n1_2 errorMessage;
    /**
     * Set TRUE just before an action is handed to ShowPlayAdThenRun or ShowPreviewAdThenRun.
     */
    public final n1_2 isAdShowing;
    /**
     * Set TRUE when insertText is refused because the ad limit has been reached.
     */
    public final n1_2 isAdLimited;
    public final n1_2 showExpressionsTip;
    /**
     * Null until assigned after construction; setText and every setter check it before casting it
     * to AudioEngineImpl.
     */
    public AudioEngine engine;


    public MainTabViewModel(Initializer initializer, ConfigurationPersistenceProvider configurationPersistenceProvider, StaticDataProvider staticDataProvider, Repository repository, PlayerService playerService, Preferences preferences, AdManager adManager) {

        this.staticData = staticDataProvider;
        this.repository = repository;
        this.playerService = playerService;
        this.preferences = preferences;
        this.adManager = adManager;



        this.mutex = new o2_2(0);

        this.initialized = s_2.E0(Boolean.FALSE, q3_2.a);

        final n1_2 isInitialized = this.initialized;

        // This starts before the other fields are assigned, which is possible because it gets only
        // the initializer and the initialized field, not this.
        e_2.M(e_2.E(this), null, 0, new WaitForInitialization(initializer, isInitialized, null), 3);



        this.events = y0_2.b(0, 10, 1);

        this.text = s_2.E0(null, q3_2.a);


        this.showEmptyTextError = s_2.E0(Boolean.FALSE, q3_2.a);
        // List fields start at h_2.b, and selections and slider values start at null, so getVoice,
        // getPitch, getReadSpeed and the config getters can return null before a voice is chosen.
        this.voices = s_2.E0(h_2.b, q3_2.a);
        this.selectedVoice = s_2.E0(null, q3_2.a);
        this.languages = s_2.E0(h_2.b, q3_2.a);
        this.selectedLanguage = s_2.E0(null, q3_2.a);
        this.pitchOptions = s_2.E0(h_2.b, q3_2.a);
        this.readSpeedOptions = s_2.E0(h_2.b, q3_2.a);
        this.readSpeed = s_2.E0(null, q3_2.a);
        this.pitch = s_2.E0(null, q3_2.a);
        this.timbre = s_2.E0(null, q3_2.a);
        this.audioSpeed = s_2.E0(null, q3_2.a);
        this.reverb = s_2.E0(null, q3_2.a);
        this.whisper = s_2.E0(null, q3_2.a);
        this.robotEffects = s_2.E0(h_2.b, q3_2.a);
        this.selectedRobotEffect = s_2.E0(null, q3_2.a);
        this.profiles = s_2.E0(h_2.b, q3_2.a);
        this.selectedProfile = s_2.E0(null, q3_2.a);
        this.engineEffects = s_2.E0(h_2.b, q3_2.a);
        this.selectedEngineEffect = s_2.E0(null, q3_2.a);
        this.reverbOptions = s_2.E0(h_2.b, q3_2.a);


        this.isPlaying = s_2.E0(Boolean.FALSE, q3_2.a);
        this.isLoading = s_2.E0(Boolean.FALSE, q3_2.a);
        this.isPreviewing = s_2.E0(Boolean.FALSE, q3_2.a);
        this.currentJob = s_2.E0(null, q3_2.a);


        // DerivedStates receives this, so both derived values are built only after the text and
        // playback flags above have their initial values.
        this.playEnabled = s_2.l0(new DerivedStates(this, 1));
        this.previewEnabled = s_2.l0(new DerivedStates(this, 2));
        this.errorMessage = s_2.E0(null, q3_2.a);
        this.isAdShowing = s_2.E0(Boolean.FALSE, q3_2.a);
        this.isAdLimited = s_2.E0(Boolean.FALSE, q3_2.a);

        this.showExpressionsTip = s_2.E0(Boolean.FALSE, q3_2.a);


        // Both are started last, after every field is assigned, because each receives this; only
        // LoadConfiguration gets the persistence provider and l0_2.a.
        e_2.M(e_2.E(this), l0_2.a, 0, new LoadConfiguration(this, configurationPersistenceProvider, null), 2);
        e_2.M(e_2.E(this), null, 0, new InitialSetup(this, null), 3);
    }

    /**
     * Inserts text at the field's position unless the ad limit is reached, counts the insert, and
     * may raise the expressions tip.
     */
    public final void insertText(ZTextField localZTextField, String text) {


        // The limit check comes first, so a refused insert changes neither the text field nor
        // insertCount.
        if (((AdsController) this.adManager).isLimitReached()) {
            this.isAdLimited.setValue(Boolean.TRUE);
            return;
        }

        ZTextFieldImpl textField = (ZTextFieldImpl) localZTextField;
        textField.insert(text);

        PreferencesImpl prefs = (PreferencesImpl) this.preferences;
        // The count is read, incremented and written back, so each successful insert adds exactly
        // one.
        prefs.setInsertCount(prefs.insertCount.h() + 1);


        // The tip reopens after every insert for as long as this stored flag reads true;
        // dismissExpressionsTip writes it false.
        if (((Boolean) prefs.showExpressionsAndExtrasTip.getValue()).booleanValue()) {
            this.showExpressionsTip.setValue(Boolean.TRUE);
        }
    }

    /**
     * One button with four outcomes, checked in this order: cancel a held job, stop current
     * playback, start a new play, or flag empty text. A held job wins even while isPlaying is
     * true.
     */
    public final void onPlayClick(GenerateAudioUseCase generateAudioUseCase, boolean enableEffects) {

        e1_2 job = (e1_2) this.currentJob.getValue();
        if (job != null) {
            job.a(null);
            qa.a_2.a().a(null, "cancel_click");
            return;
        }
        if (((Boolean) this.isPlaying.getValue()).booleanValue()) {
            ((PlayerServiceImpl) this.playerService).stop();

            qa.a_2.a().a(null, "stop_click");
            return;
        }
        // Clicks are ignored while audio is loading or a preview is running.
        if (!((Boolean) this.isLoading.getValue()).booleanValue() && !((Boolean) this.isPreviewing.getValue()).booleanValue()) {
            CharSequence currentText = (CharSequence) this.text.getValue();
            // Only text that is non-null and not rejected by zf.h_2.j1 reaches the play path.
            if (currentText != null && !zf.h_2.j1(currentText)) {


                FirebaseAnalytics firebaseAnalytics3 = qa.a_2.a();
                com.google.android.material.datepicker.i_2 builder3 = new com.google.android.material.datepicker.i_2(4);
                String key = "voice";
                Voice voice = getVoice();
                // With no voice selected, or a voice with a null id, the play_click event carries
                // an empty string under "voice".
                String voiceId = voice != null ? voice.id : null;
                builder3.e(key, voiceId == null ? "" : voiceId);
                firebaseAnalytics3.a((Bundle) builder3.b, "play_click");


                // The same action object either runs at once or goes to ShowPlayAdThenRun, so both
                // paths end in the same work.
                f0.j0 action = new f0.j0(this, generateAudioUseCase, enableEffects, 3);


                // Ads gate only plays with effects. For example, with playAdInterval 3, a
                // playAdClickCount of 3 and a loaded playAd, the ad path is taken; a count of 2 or
                // an unloaded ad falls through to a direct run.
                if (enableEffects) {
                    AdsController adsController = (AdsController) this.adManager;
                    PreferencesImpl prefs = (PreferencesImpl) adsController.preferences;
                    if (prefs.playAdClickCount.h() >= adsController.playAdInterval) {
                        AdHolder reactAd = adsController.playAd;
                        if (reactAd != null && reactAd.isLoaded()) {
                            this.isAdShowing.setValue(Boolean.TRUE);
                            e_2.M(e_2.E(this), null, 0, new ShowPlayAdThenRun(this, action, null), 3);
                            // Returning here skips the mainPlayTotalClickCount update below, so
                            // that counter counts only effect plays that ran without an ad first.
                            return;
                        }
                    }
                }


                // The new count is current plus one, put into a SharedPreferences editor and
                // passed to ApplyEditor through e_2.M in the preferences' own scope with l0_2.c,
                // not this view model's scope.
                if (enableEffects) {
                    PreferencesImpl prefs = (PreferencesImpl) this.preferences;
                    int counter = prefs.mainPlayTotalClickCount.h() + 1;
                    SharedPreferences.Editor edit = prefs.sharedPreferences.edit();
                    edit.putInt("mainPlayTotalClickCount", counter);
                    e_2.M(prefs.scope, l0_2.c, 0, new ApplyEditor(edit, null), 2);
                }

                // The action runs after the counter write has been handed off, on both effect and
                // non-effect plays.
                action.invoke();
                return;
            }
            // Reached only when nothing is loading or previewing and the text is null or rejected
            // by zf.h_2.j1; setText clears this flag once valid text arrives.
            this.showEmptyTextError.setValue(Boolean.TRUE);
        }
    }

    /**
     * Unlike onPlayClick, a held job does not end the click: a(null) is called on it and the
     * preview still proceeds. There are no loading, previewing or empty-text checks, and the ad
     * gate does not depend on an effects flag.
     */
    public final void onPreviewClick(String text) {

        e1_2 currentJobValue = (e1_2) this.currentJob.getValue();
        if (currentJobValue != null) {
            currentJobValue.a(null);
        }

        // The action carries this view model and the text; it runs directly or after the preview
        // ad.
        p_2 action = new p_2(23, this, text);


        AdsController adsController = (AdsController) this.adManager;
        // Uses previewAdClickCount and previewAdInterval, which are kept apart from the play
        // counters and interval.
        if (((PreferencesImpl) adsController.preferences).previewAdClickCount.h() >= adsController.previewAdInterval) {
            AdHolder nativeAd = adsController.previewAd;
            if (nativeAd != null && nativeAd.isLoaded()) {
                this.isAdShowing.setValue(Boolean.TRUE);
                e_2.M(e_2.E(this), null, 0, new ShowPreviewAdThenRun(this, action, null), 3);
                return;
            }
        }


        // As on the play path, speakPreviewTotalClickCount grows only when no ad was shown first.
        PreferencesImpl prefs = (PreferencesImpl) this.preferences;
        int counter = prefs.speakPreviewTotalClickCount.h() + 1;
        SharedPreferences.Editor edit = prefs.sharedPreferences.edit();
        edit.putInt("speakPreviewTotalClickCount", counter);
        e_2.M(prefs.scope, l0_2.c, 0, new ApplyEditor(edit, null), 2);

        action.invoke();
    }

    /**
     * Writes the field, forwards the text to an attached engine, and may clear the empty-text
     * error. It never raises that error; only onPlayClick does.
     */
    public final void setText(String text) {

        this.text.setValue(text);
        AudioEngine currentEngine = this.engine;
        if (currentEngine != null) {
            ((AudioEngineImpl) currentEngine).setText(text);
        }

        n1_2 emptyTextError = this.showEmptyTextError;
        // The error is cleared only while it is showing and the new text passes the same zf.h_2.j1
        // test that onPlayClick uses.
        if (((Boolean) emptyTextError.getValue()).booleanValue() && !zf.h_2.j1(text)) {
            emptyTextError.setValue(Boolean.FALSE);
        }


    }

    /**
     * value must be non-null, because value.id and value.parameters are dereferenced. Read speed
     * and pitch are remapped from the old voice's ranges to the new one's before OnVoiceSelected
     * starts.
     */
    public final void setVoice(Voice value) {

        // The old voice is read before selectedVoice is overwritten so the old ranges drive the
        // remap; with none selected, r_2.a0 of the voice list stands in.
        Voice currentVoice = getVoice();
        if (currentVoice == null) {
            currentVoice = (Voice) r_2.a0(getVoices());
        }

        this.selectedVoice.setValue(value);
        AudioEngine audioEngine = this.engine;
        if (audioEngine != null) {
            String voice = value.id;
            AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
            synchronized (engineImpl.lock) {
                EngineSettings oldState = engineImpl.state;
                // Only the voice id is passed to the copy, with every other argument null, and the
                // new state reaches stateFlow.k while the lock is still held.
                engineImpl.state = EngineSettings.copy(oldState, null, null, voice, null, null, null, null, null, null, null, null, null, null, 8187);
                engineImpl.stateFlow.k(engineImpl.state);
            }
        }


        // Keep the relative slider position of read speed and pitch on the new voice's ranges, snapped to its step.
        Float f = getReadSpeed();
        // Worked example: old range 0.5 to 2.0 at 1.25 gives position 0.5. A new range of 1.0 to
        // 3.0 with step 0.25 gives rint(2.0 × 0.5 / 0.25) = 4, so the result is 4 × 0.25 + 1.0 =
        // 2.0.
        float currentReadSpeedUI = f != null ? f.floatValue() : currentVoice.parameters.readSpeed.defaultValue;

        ParameterRange currentReadSpeedConfig = currentVoice.parameters.readSpeed;
        ParameterRange newReadSpeedConfig = value.parameters.readSpeed;

        float readSpeedPosition = (currentReadSpeedUI - currentReadSpeedConfig.min) / (currentReadSpeedConfig.max - currentReadSpeedConfig.min);
        // The +min and −min cancel, so this is rint(newRange × position / step), a whole number of
        // steps above the new minimum.
        float steppedReadSpeed = (float) Math.rint(((newReadSpeedConfig.max - newReadSpeedConfig.min) * readSpeedPosition + newReadSpeedConfig.min - newReadSpeedConfig.min) / newReadSpeedConfig.step);


        // setReadSpeed also updates the engine and sends set_read_speed, so one voice change emits
        // set_read_speed, set_pitch and then set_voice.
        setReadSpeed(steppedReadSpeed * newReadSpeedConfig.step + newReadSpeedConfig.min);




        Float f2 = getPitch();
        // With no pitch yet set, the old voice's pitch default is the starting point, as for read
        // speed.
        float currentPitchUI = f2 != null ? f2.floatValue() : currentVoice.parameters.pitch.defaultValue;

        ParameterRange currentPitchConfig = currentVoice.parameters.pitch;
        ParameterRange newPitchConfig = value.parameters.pitch;

        float pitchPosition = (currentPitchUI - currentPitchConfig.min) / (currentPitchConfig.max - currentPitchConfig.min);
        float steppedPitch = (float) Math.rint(((newPitchConfig.max - newPitchConfig.min) * pitchPosition + newPitchConfig.min - newPitchConfig.min) / newPitchConfig.step);


        setPitch(steppedPitch * newPitchConfig.step + newPitchConfig.min);

        // Starts only after both sliders have been remapped; it receives the new voice.
        e_2.M(e_2.E(this), null, 0, new OnVoiceSelected(this, value, null), 3);

        FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
        com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
        builder.e("value", value.id);
        firebaseAnalytics.a((Bundle) builder.b, "set_voice");
    }

    /**
     * A null option is ignored entirely, with no state, engine or analytics change. The engine
     * receives option.getName(), not the option itself.
     */
    public final void setLanguage(NamedOption value) {
        if (value != null) {
            NamedOption option = value;

            this.selectedLanguage.setValue(option);
            AudioEngine audioEngine = this.engine;
            if (audioEngine != null) {
                String language = option.getName();
                AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
                synchronized (engineImpl.lock) {
                    EngineSettings oldState = engineImpl.state;
                    engineImpl.state = EngineSettings.copy(oldState, null, null, null, language, null, null, null, null, null, null, null, null, null, 8183);
                    engineImpl.stateFlow.k(engineImpl.state);
                }
            }
            FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
            com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
            builder.e("value", option.getName());
            firebaseAnalytics.a((Bundle) builder.b, "set_language");
        }
    }

    /**
     * Applies no clamping or snapping; the value goes as given to the field, to the engine's copy,
     * and as String.valueOf text to set_pitch, so 1.5f is sent as "1.5". setVoice is the caller
     * that snaps values.
     */
    public final void setPitch(float value) {

        this.pitch.setValue(Float.valueOf(value));

        AudioEngine audioEngine = this.engine;
        if (audioEngine != null) {
            AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
            synchronized (engineImpl.lock) {
                EngineSettings oldState = engineImpl.state;
                engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, Float.valueOf(value), null, null, null, null, null, null, null, 8159);
                engineImpl.stateFlow.k(engineImpl.state);
            }
        }
        FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
        com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
        builder.e("value", String.valueOf(value));
        firebaseAnalytics.a((Bundle) builder.b, "set_pitch");
    }

    /**
     * Same pattern as setPitch; setVoice calls this with the remapped, stepped speed.
     */
    public final void setReadSpeed(float value) {

        this.readSpeed.setValue(Float.valueOf(value));
        AudioEngine audioEngine = this.engine;
        if (audioEngine != null) {
            AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
            synchronized (engineImpl.lock) {
                EngineSettings oldState = engineImpl.state;
                engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, Float.valueOf(value), null, null, null, null, null, null, null, null, 8175);
                engineImpl.stateFlow.k(engineImpl.state);
            }
        }
        FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
        com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
        builder.e("value", String.valueOf(value));
        firebaseAnalytics.a((Bundle) builder.b, "set_read_speed");
    }

    /**
     * Same pattern: field, engine copy carrying only the timbre, then set_timbre.
     */
    public final void setTimbre(float value) {

        this.timbre.setValue(Float.valueOf(value));
        AudioEngine audioEngine = this.engine;
        if (audioEngine != null) {
            AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
            synchronized (engineImpl.lock) {
                EngineSettings oldState = engineImpl.state;
                engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, null, Float.valueOf(value), null, null, null, null, null, null, 8127);
                engineImpl.stateFlow.k(engineImpl.state);
            }
        }
        FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
        com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
        builder.e("value", String.valueOf(value));
        firebaseAnalytics.a((Bundle) builder.b, "set_timbre");
    }

    /**
     * Same pattern, with the value placed in the audio speed slot of the copy.
     */
    public final void setAudioSpeed(float value) {


        this.audioSpeed.setValue(Float.valueOf(value));
        AudioEngine audioEngine = this.engine;
        if (audioEngine != null) {
            AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
            synchronized (engineImpl.lock) {
                EngineSettings oldState = engineImpl.state;
                engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, null, null, Float.valueOf(value), null, null, null, null, null, 8063);
                engineImpl.stateFlow.k(engineImpl.state);
            }
        }
        FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
        com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
        builder.e("value", String.valueOf(value));
        firebaseAnalytics.a((Bundle) builder.b, "set_audio_speed");
    }

    /**
     * The event value is the text "true" or "false".
     */
    public final void setReverb(boolean value) {

        this.reverb.setValue(Boolean.valueOf(value));
        AudioEngine audioEngine = this.engine;
        if (audioEngine != null) {
            AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
            synchronized (engineImpl.lock) {
                EngineSettings oldState = engineImpl.state;
                engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, null, null, null, Boolean.valueOf(value), null, null, null, null, 7935);
                engineImpl.stateFlow.k(engineImpl.state);
            }
        }
        FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
        com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
        builder.e("value", String.valueOf(value));
        firebaseAnalytics.a((Bundle) builder.b, "set_reverb");
    }

    public final void setWhisper(boolean value) {
        this.whisper.setValue(Boolean.valueOf(value));
        AudioEngine audioEngine = this.engine;
        if (audioEngine != null) {
            AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
            synchronized (engineImpl.lock) {
                EngineSettings oldState = engineImpl.state;
                engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, null, null, null, null, Boolean.valueOf(value), null, null, null, 7679);
                engineImpl.stateFlow.k(engineImpl.state);
            }
        }
        FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
        com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
        builder.e("value", String.valueOf(value));
        firebaseAnalytics.a((Bundle) builder.b, "set_whisper");
    }

    /**
     * A null profile is ignored; otherwise the engine receives the profile's name.
     */
    public final void setProfile(NamedOption value) {
        if (value != null) {
            NamedOption option = value;

            this.selectedProfile.setValue(option);
            AudioEngine audioEngine = this.engine;
            if (audioEngine != null) {
                String profile = option.getName();
                AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
                synchronized (engineImpl.lock) {
                    EngineSettings oldState = engineImpl.state;
                    engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, null, null, null, null, null, null, profile, null, 6143);
                    engineImpl.stateFlow.k(engineImpl.state);
                }
            }
            FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
            com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
            builder.e("value", option.getName());
            firebaseAnalytics.a((Bundle) builder.b, "set_profile");
        }
    }

    /**
     * A null effect is ignored; otherwise the engine receives the effect's name.
     */
    public final void setEngineEffect(NamedOption value) {
        if (value != null) {
            NamedOption option = value;

            this.selectedEngineEffect.setValue(option);
            AudioEngine audioEngine = this.engine;
            if (audioEngine != null) {
                String engineEffect = option.getName();
                AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
                synchronized (engineImpl.lock) {
                    EngineSettings oldState = engineImpl.state;
                    engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, null, null, null, null, null, null, null, engineEffect, 4095);
                    engineImpl.stateFlow.k(engineImpl.state);
                }
            }
            FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
            com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
            builder.e("value", option.getName());
            firebaseAnalytics.a((Bundle) builder.b, "set_engine_effect");
        }
    }

    /**
     * A null effect is ignored; otherwise the engine receives the robot effect's name.
     */
    public final void setRobotEffect(NamedOption value) {
        if (value != null) {
            NamedOption option = value;

            this.selectedRobotEffect.setValue(option);
            AudioEngine audioEngine = this.engine;
            if (audioEngine != null) {
                String robotEffect = option.getName();
                AudioEngineImpl engineImpl = (AudioEngineImpl) audioEngine;
                synchronized (engineImpl.lock) {
                    EngineSettings oldState = engineImpl.state;
                    engineImpl.state = EngineSettings.copy(oldState, null, null, null, null, null, null, null, null, null, null, robotEffect, null, null, 7167);
                    engineImpl.stateFlow.k(engineImpl.state);
                }
            }
            FirebaseAnalytics firebaseAnalytics = qa.a_2.a();
            com.google.android.material.datepicker.i_2 builder = new com.google.android.material.datepicker.i_2(4);
            builder.e("value", option.getName());
            firebaseAnalytics.a((Bundle) builder.b, "set_robot_effect");
        }
    }

    public final boolean isPlayEnabled() {
        return ((Boolean) this.playEnabled.getValue()).booleanValue();
    }

    public final b_2 getVoices() {
        return (b_2) this.voices.getValue();
    }

    public final Voice getVoice() {
        return (Voice) this.selectedVoice.getValue();
    }

    public final b_2 getLanguages() {
        return (b_2) this.languages.getValue();
    }

    /**
     * Returns the selected voice's read speed default, not the range, and null when there is no
     * voice, no parameters or no range.
     */
    public final Float getReadSpeedConfig() {
        Voice currentVoice = getVoice();
        VoiceParameters parameters = currentVoice != null ? currentVoice.parameters : null;
        ParameterRange rSpeedConfig = parameters != null ? parameters.readSpeed : null;
        if (rSpeedConfig != null) {
            return Float.valueOf(rSpeedConfig.defaultValue);
        }
        return null;
    }

    public final Float getPitch() {
        return (Float) this.pitch.getValue();
    }

    public final Float getPitchConfig() {
        Voice currentVoice = getVoice();
        VoiceParameters parameters = currentVoice != null ? currentVoice.parameters : null;
        ParameterRange pitchConfig = parameters != null ? parameters.pitch : null;
        if (pitchConfig != null) {
            return Float.valueOf(pitchConfig.defaultValue);
        }
        return null;
    }

    public final Float getReadSpeed() {
        return (Float) this.readSpeed.getValue();
    }

    /**
     * Returns a fixed 3.0 whenever the selected voice has parameters, whatever its ranges; it
     * returns null otherwise.
     */
    public final Float getSpeedLimit() {
        Voice currentVoice = getVoice();
        if ((currentVoice != null ? currentVoice.parameters : null) != null) {
            return Float.valueOf(3.0f);
        }
        return null;
    }

    /**
     * Returns the timbre default, with the same null cases as getReadSpeedConfig.
     */
    public final Float getTimbreConfig() {
        Voice currentVoice = getVoice();
        VoiceParameters parameters = currentVoice != null ? currentVoice.parameters : null;
        ParameterRange timbreConfig = parameters != null ? parameters.timbre : null;
        if (timbreConfig != null) {
            return Float.valueOf(timbreConfig.defaultValue);
        }
        return null;
    }

    public final b_2 getEngineEffects() {
        return (b_2) this.engineEffects.getValue();
    }

    public final b_2 getRobotEffects() {
        return (b_2) this.robotEffects.getValue();
    }

    public final b_2 getProfiles() {
        return (b_2) this.profiles.getValue();
    }
    /**
     * Runs playback as a job unless the stored integrity flag is set, in which case only an error
     * event is emitted.
     */
    public final void startPlayback(GenerateAudioUseCase generateAudioUseCase, boolean shouldApplyEffects, boolean isPreview) {



        PreferencesImpl prefs = (PreferencesImpl) this.preferences;
        boolean integrityCheckFailed = ((Boolean) prefs.integrityCheckFailed.getValue()).booleanValue();
        if (integrityCheckFailed) {
            // No job is created on this path, so currentJob stays as it was.
            this.events.e(new PlaybackErrorEvent(false, new IntegrityCheckFailedException()));
            return;
        }



        // PlaybackTask takes isPreview before shouldApplyEffects, the reverse of this method's
        // parameter order.
        m1_2 job = e_2.M(e_2.E(this), null, 2, new PlaybackTask(this, generateAudioUseCase, isPreview, shouldApplyEffects, null), 1);
        // The callbacks and currentJob are set before start() is called, so once the job runs, a
        // click finds it in currentJob.
        job.t(new JobCallbacks(this, 1));
        this.currentJob.setValue(job);
        job.start();
    }
    /**
     * Writes false under the key showExpressionsAndExtrasTip, which matches the flag insertText
     * checks, then hides the tip now.
     */
    public final void dismissExpressionsTip() {
        PreferencesImpl prefs = (PreferencesImpl) this.preferences;
        SharedPreferences.Editor edit = prefs.sharedPreferences.edit();
        edit.putBoolean("showExpressionsAndExtrasTip", false);
        e_2.M(prefs.scope, l0_2.c, 0, new ApplyEditor(edit, null), 2);

        this.showExpressionsTip.setValue(Boolean.FALSE);
    }
}
