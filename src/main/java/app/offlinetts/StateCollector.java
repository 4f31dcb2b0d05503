/*
 * Collects values from several flows into the view model's state, and kind chooses which flow an
 * instance serves. Kind 0 maps player events to isPlaying, playWhenReady and isBuffering. Kind 1
 * applies TtsState changes to the engine, language, voice, progress and saving fields, and emits
 * selection and error events. Kinds 2 and 3 forward progress and spoken ranges, but only while
 * isReading() is true. Any other kind copies incoming text into the text field. Each f call
 * returns z_2.a, except in case 1 when loading voices suspends.
 */
package app.offlinetts;

import app.tts.Done;
import app.tts.ErrorMessage;
import app.tts.Failed;
import app.tts.FileSynthesisFinished;
import app.tts.FileSynthesisStarted;
import app.tts.InitFailed;
import app.tts.Initial;
import app.tts.LocaleEntry;
import app.tts.ProgressCleared;
import app.tts.Ready;
import app.tts.SpeakingStarted;
import app.tts.SpokenRange;
import app.tts.TtsState;
import app.tts.TtsSynthesizer;
import app.tts.VoiceChanged;
import app.tts.VoiceEntry;
import app.tts.VoiceSelected;

import fi.v0_2;

import java.io.File;

import mediaplayer.AudioMedia;
import mediaplayer.OnBufferingChanged;
import mediaplayer.OnIsPlayingChanged;
import mediaplayer.OnPlayWhenReadyChanged;
import mediaplayer.PlayerEvent;

import app.codec.f0_2;
import app.codec.o0;

import app.speech.d1_2;

import wg.z_2;

import x2.v_2;

public final class StateCollector implements fi.i_2 {
    /**
     * Selects the branch in f and is fixed at construction, so one instance handles the value type
     * of only one flow.
     */
    public final int kind;
    public final OfflineTtsViewModel viewModel;

    public StateCollector(OfflineTtsViewModel offlineTtsViewModel, int i) {
        this.kind = i;
        this.viewModel = offlineTtsViewModel;
    }

    /**
     * Called once per emitted value, and o is cast to the type that kind expects. If a kind is
     * paired with the wrong flow, the cast throws ClassCastException.
     */
    @Override
    public final Object f(Object o, ah.c_2 continuation) {
        switch (this.kind) {
            case 0:
                {
                    PlayerEvent event = (PlayerEvent) o;
                    boolean playingChanged = event instanceof OnIsPlayingChanged;
                    OfflineTtsViewModel offlineTtsViewModel = this.viewModel;
                    // A player event that is none of the three checked types changes nothing and
                    // still returns z_2.a.
                    if (playingChanged) {
                        boolean value = ((OnIsPlayingChanged) event).value;
                        offlineTtsViewModel.isPlaying.setValue(value);
                    } else if (event instanceof OnPlayWhenReadyChanged) {
                        boolean value = ((OnPlayWhenReadyChanged) event).value;
                        offlineTtsViewModel.playWhenReady.setValue(value);
                    } else if (event instanceof OnBufferingChanged) {
                        boolean value = ((OnBufferingChanged) event).value;
                        offlineTtsViewModel.isBuffering.setValue(value);
                    }
                    return z_2.a;
                }
            case 1:
                {
                    TtsState state = (TtsState) o;
                    OfflineTtsViewModel offlineTtsViewModel = this.viewModel;
                    v0_2 errorMessages = offlineTtsViewModel.errorMessages;
                    d1_2 isSavingToFile = offlineTtsViewModel.isSavingToFile;
                    v0_2 selectionEvents = offlineTtsViewModel.selectionEvents;
                    d1_2 selectedLanguage = offlineTtsViewModel.selectedLanguage;
                    d1_2 selectedVoice = offlineTtsViewModel.selectedVoice;
                    d1_2 currentEngine = offlineTtsViewModel.currentEngine;
                    d1_2 progress = offlineTtsViewModel.progress;
                    d1_2 isSpeaking = offlineTtsViewModel.isSpeaking;
                    d1_2 languages = offlineTtsViewModel.languages;
                    d1_2 voices = offlineTtsViewModel.voices;
                    boolean ready = state instanceof Ready;
                    // result stays z_2.a unless loadVoices reports suspension, in which case that
                    // marker is returned so the caller waits for the load.
                    Object result = z_2.a;
                    if (ready) {
                        Ready readyState = (Ready) state;
                        // Ready fills in the engine and both lists and clears isSpeaking, but
                        // leaves selectedVoice and selectedLanguage as they were.
                        currentEngine.setValue(readyState.engine);
                        languages.setValue(readyState.languages);
                        voices.setValue(readyState.voices);
                        isSpeaking.setValue(Boolean.FALSE);
                    } else {
                        boolean initFailed = state instanceof InitFailed;
                        xh.g_2 empty = xh.g_2.b;
                        // InitFailed and Failed share the reset branch at the bottom and every
                        // other state is matched in the chain below, so a state matching none of
                        // them changes nothing.
                        if (!initFailed && !(state instanceof Failed)) {
                            if (state instanceof VoiceSelected) {
                                VoiceEntry voice = ((VoiceSelected) state).voice;
                                selectedVoice.setValue(voice);
                                // A null voice clears the language as well; otherwise a new
                                // LocaleEntry is built from the voice's locale.
                                selectedLanguage.setValue(voice != null ? new LocaleEntry(voice.locale) : null);
                                // Reload the voice list when the selected voice is not in it
                                if (voice != null && !((wh.b_2) voices.getValue()).contains(voice)) {
                                    Object loaded = ((TtsSynthesizer) offlineTtsViewModel.synthesizer).loadVoices(continuation);
                                    // Only the COROUTINE_SUSPENDED marker is kept as the result;
                                    // if the load completes at once, its return value is dropped
                                    // and z_2.a is returned.
                                    if (loaded == bh.a_2.COROUTINE_SUSPENDED) {
                                        result = loaded;
                                    }
                                }
                            } else if (state instanceof VoiceChanged) {
                                VoiceChanged voiceChanged = (VoiceChanged) state;
                                VoiceEntry voice = voiceChanged.voice;
                                selectedVoice.setValue(voice);
                                selectedLanguage.setValue(voice != null ? new LocaleEntry(voice.locale) : null);
                                // Unlike VoiceSelected, VoiceChanged carries its own language and
                                // voice lists, so they are replaced directly rather than reloaded.
                                languages.setValue(voiceChanged.languages);
                                voices.setValue(voiceChanged.voices);
                            } else if (state instanceof ProgressCleared) {
                                progress.setValue(null);
                            } else if (state instanceof SpeakingStarted) {
                                isSpeaking.setValue(Boolean.TRUE);
                                // Progress starts at 0 only when the state has showsProgress set;
                                // otherwise it is null, the same value ProgressCleared writes.
                                progress.setValue(((SpeakingStarted) state).showsProgress ? new Float(0.0F) : null);
                            } else if (state instanceof Done) {
                                isSpeaking.setValue(Boolean.FALSE);
                                progress.setValue(new Float(0.0F));
                                // After speaking ends, the selection is set to the end of the
                                // text. For a 5-character field this emits o0 built from f0_2.b(5,
                                // 5). A null field value counts as empty and gives f0_2.b(0, 0).
                                v_2 text = offlineTtsViewModel.getTextFieldValue();
                                int length = (text == null ? new v_2("", 0L, 6) : text).a.b.length();
                                long selection = f0_2.b(length, length);
                                selectionEvents.d(new o0(selection));
                            } else if (state instanceof FileSynthesisStarted) {
                                isSavingToFile.setValue(Boolean.TRUE);
                                // pendingOutput holds the output while the save runs and is
                                // cleared again on FileSynthesisFinished. Meanwhile the selection
                                // is moved to f0_2.b(0, 0).
                                offlineTtsViewModel.pendingOutput = ((FileSynthesisStarted) state).output;
                                long selection = f0_2.b(0, 0);
                                selectionEvents.d(new o0(selection));
                            } else if (state instanceof FileSynthesisFinished) {
                                isSavingToFile.setValue(Boolean.FALSE);
                                progress.setValue(new Float(0.0F));
                                offlineTtsViewModel.pendingOutput = null;
                                File file = ((FileSynthesisFinished) state).file;
                                // A null file still ends the saving state and resets progress, but
                                // gives the player no new media.
                                if (file != null) {
                                    offlineTtsViewModel.player.setMedia(new AudioMedia(file), false);
                                }
                            } else if (state instanceof Initial) {
                                // Initial clears the engine, both lists (to xh.g_2.b) and both
                                // selections, but leaves isSpeaking untouched, unlike the failure
                                // branch.
                                currentEngine.setValue(null);
                                languages.setValue(empty);
                                selectedLanguage.setValue(null);
                                voices.setValue(empty);
                                selectedVoice.setValue(null);
                            } else if (state instanceof ErrorMessage) {
                                errorMessages.d(((ErrorMessage) state).message);
                            }
                        } else {
                            // The failure reset clears the engine and lists and stops speaking,
                            // but keeps selectedVoice and selectedLanguage.
                            currentEngine.setValue(null);
                            languages.setValue(empty);
                            voices.setValue(empty);
                            isSpeaking.setValue(Boolean.FALSE);
                            if (state instanceof Failed) {
                                Failed failed = (Failed) state;
                                // Only Failed posts a message, built from its code and the engine
                                // label: code 2 with label X yields Error 2: "X" failed to init.
                                // InitFailed resets without a message.
                                errorMessages.d("Error " + failed.code + ": \"" + failed.engine.label + "\" failed to init.");
                            }
                        }
                    }
                    return result;
                }
            case 2:
                {
                    float floatValue = ((Number) o).floatValue();
                    OfflineTtsViewModel offlineTtsViewModel = this.viewModel;
                    // Progress values that arrive while isReading() is false are dropped, so
                    // progress is only written during reading.
                    if (offlineTtsViewModel.isReading()) {
                        offlineTtsViewModel.progress.setValue(new Float(floatValue));
                    }
                    return z_2.a;
                }
            case 3:
                {
                    SpokenRange range = (SpokenRange) o;
                    OfflineTtsViewModel offlineTtsViewModel = this.viewModel;
                    if (offlineTtsViewModel.isReading()) {
                        // Failures while emitting the selection are ignored
                        try {
                            v0_2 selectionEvents = offlineTtsViewModel.selectionEvents;
                            // The range's start and end become the selection; for example, a span
                            // from 10 to 15 emits o0 built from f0_2.b(10, 15).
                            long selection = f0_2.b(range.start, range.end);
                            selectionEvents.d(new o0(selection));
                        } catch (Throwable e) {}
                    }
                    return z_2.a;
                }
            default:
                {
                    String text = ((IncomingText) o).text;
                    // Null text is ignored. An existing field value is copied with the new text
                    // through v_2.a, and a missing one is replaced by a fresh v_2 holding that
                    // text.
                    if (text != null) {
                        OfflineTtsViewModel offlineTtsViewModel = this.viewModel;
                        v_2 current = offlineTtsViewModel.getTextFieldValue();
                        offlineTtsViewModel.setTextFieldValue(current != null ? v_2.a(current, text, 0L, 6) : new v_2(text, 0L, 6));
                    }
                    return z_2.a;
                }
        }
    }
}
