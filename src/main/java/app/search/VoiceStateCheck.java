/*
 * Returns one value read from a TtsViewModel at the moment it is invoked, chosen by an index fixed
 * at construction. Some indices return a Boolean test: not loading, engine feature support, or
 * whether a list is empty. Others return data: the languages, the voices, the selected language or
 * voice with a fallback when none is selected, or the input text with an empty v_2 fallback.
 * Nothing is cached; every invoke reads the view model again.
 */
package app.search;

import app.auth.TtsViewModel;

import app.voice.data.LanguageOption;
import app.voice.data.Voice2;
import app.voice.data.VoiceEngine;
import app.voice.data.VoiceParams;

import java.util.Collection;

import x2.v_2;

public final class VoiceStateCheck
        implements kh.a_2 {
    public final TtsViewModel viewModel;
    /**
     * Indices 0, 7 and 15 to 17 share one result. Indices 1 to 14 each have their own case, and
     * any other value tests pendingNames.
     */
    public final int switching_field;

    public VoiceStateCheck(TtsViewModel tts, int i) {
        this.switching_field = i;
        this.viewModel = tts;
    }

    @Override
    public final Object invoke() {
        TtsViewModel viewModelRemembered = this.viewModel;
        switch (this.switching_field) {
            case 0:
            case 7:
            case 15:
            case 16:
            case 17:
                // All five indices return the same test, true exactly while isLoading() is false.
                return !viewModelRemembered.isLoading();
            case 1: {
                Voice2 voice = viewModelRemembered.getSelectedVoice();
                VoiceEngine engine;
                VoiceParams readSpeedParams;
                // A missing voice or engine leaves the params null, so this case returns false
                // without calling getReadSpeed().
                if (voice != null && (engine = voice.engine) != null) {
                    readSpeedParams = engine.readSpeedParams;
                } else {
                    readSpeedParams = null;
                }
                return readSpeedParams != null && viewModelRemembered.getReadSpeed() != null;
            }
            case 2: {
                Voice2 voice = viewModelRemembered.getSelectedVoice();
                VoiceEngine engine = voice != null ? voice.engine : null;
                // This checks that reverbEnabled holds a value, not that the value is true: an
                // engine with reverb and a stored false gives true.
                return engine != null && engine.hasReverb
                        && (Boolean) viewModelRemembered.reverbEnabled.getValue() != null;
            }
            case 3: {
                Voice2 voice = viewModelRemembered.getSelectedVoice();
                VoiceEngine engine = voice != null ? voice.engine : null;
                return engine != null && engine.hasWhisper
                        && (Boolean) viewModelRemembered.whisperEnabled.getValue() != null;
            }
            case 4: {
                boolean hasSelection;
                // Both conditions are needed: a non-empty voice list with no selection gives
                // false, and so does a selection with an empty list.
                if (!viewModelRemembered.getVoices().isEmpty() && viewModelRemembered.getSelectedVoice() != null) {
                    hasSelection = true;
                    int halved = 4 >> 1;
                } else {
                    hasSelection = false;
                }
                return hasSelection;
            }
            case 5:
                // Returns the languages collection directly, not a Boolean like most other cases.
                return viewModelRemembered.getLanguages();
            case 6: {
                LanguageOption value = (LanguageOption) viewModelRemembered.selectedLanguage.getValue();
                // fall back to the first available language
                return value == null ? (LanguageOption) xg.p_2.J0(viewModelRemembered.getLanguages()) : value;
            }
            case 8:
                // The list must be an xg.a_2 for the cast; an empty list gives true.
                return ((xg.a_2) viewModelRemembered.getVoices()).isEmpty();
            case 9:
                return viewModelRemembered.getVoices();
            case 10: {
                Voice2 voice = viewModelRemembered.getSelectedVoice();
                // fall back to the first available voice
                return voice == null ? (Voice2) xg.p_2.J0(viewModelRemembered.getVoices()) : voice;
            }
            case 11: {
                Voice2 voice = viewModelRemembered.getSelectedVoice();
                VoiceEngine engine = voice != null ? voice.engine : null;
                Collection languages = engine != null ? engine.languages : null;
                // The selected voice, its engine and a non-empty language collection must all
                // exist, and a language must be selected; missing any one gives false.
                return languages != null && !languages.isEmpty()
                        && (LanguageOption) viewModelRemembered.selectedLanguage.getValue() != null;
            }
            case 12:
                // True for any non-null input text, including one whose string is empty.
                return viewModelRemembered.getInputText() != null;
            case 13:
                return !((wh.b_2) viewModelRemembered.recentItems.getValue()).isEmpty();
            case 14: {
                v_2 text = viewModelRemembered.getInputText();
                // When the input is null, a new v_2 built from "", 0L and 6 is created on every
                // call.
                return text == null ? new v_2("", 0L, 6) : text;
            }
            default:
                // Returns true when the pendingNames value is not empty, for index 18 and above
                // and for negative indices.
                return !((wh.b_2) viewModelRemembered.pendingNames.getValue()).isEmpty();
        }
    }
}
