/*
 * Packs two deferred actions into one zero-argument function, picked by the kind that each
 * constructor sets. Kind 0 holds preferences and a Context. When enabled, invoking it starts the
 * Android per-app language settings screen for a fixed package URI and records that the screen was
 * opened. Kind 1 holds a TtsViewModel and an optional SynthesizeModel, and invoking it hands a
 * request to synthesize. When no request was given, it first builds one from the view model's
 * current text, voice and settings. Both branches return Unit.
 */
package app.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.y0_2
import app.auth.TtsViewModel
import app.download.SynthesizeModel
import app.tasks.AppPreferences
import app.voice.data.LanguageOption
import dc.a_2
import kotlin.math.roundToInt
import xg.p_2

class AppLanguageLambda : Function0<Any?> {
    /**
     * Selects the branch of invoke: 0 comes from the preferences constructor and 1 from the
     * view-model constructor, and invoke casts target and data to match.
     */
    val kind: Int
    val target: y0_2
    /**
     * A Context for kind 0, or a SynthesizeModel or null for kind 1.
     */
    val data: Any?
    val enabled: Boolean

    constructor(target: TtsViewModel, data: SynthesizeModel?, enabled: Boolean) {
        kind = 1
        this.target = target
        this.data = data
        this.enabled = enabled
    }

    constructor(enabled: Boolean, target: AppPreferences, data: Context) {
        kind = 0
        this.enabled = enabled
        this.target = target
        this.data = data
    }

    /**
     * Any kind other than 0 takes the synthesis branch, which casts target to TtsViewModel.
     */
    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            val appPreferences = target as AppPreferences
            val context = data as Context
            // When disabled, this branch does nothing and still returns Unit.
            if (this.enabled) {
                a_2.a().a(null, "open_app_languages_settings")
                context.startActivity(
                    Intent(
                        "android.settings.APP_LOCALE_SETTINGS",
                        Uri.parse("package:com.example.avozdazueira"),
                    ),
                    null,
                )
                // Set only after startActivity returns, so if startActivity throws because no
                // activity handles the intent, the flag stays unset.
                appPreferences.state.openedAppLanguageSettings = true
            }
            Unit
        }
        else -> {
            val voice2 = target as TtsViewModel
            // Speed and pitch below add the voice config's offset to a rounded value; a speed of
            // 1.6 with an offset of 3 gives 2 + 3 = 5, and with neither a speed nor a default, 0.5
            // rounds to 1.
            var synthesizeModel = data as SynthesizeModel?
            if (synthesizeModel == null) {
                // Without a given request, build one from the current text and the selected voice's settings
                synthesizeModel = SynthesizeModel(
                    text = voice2.textFieldValue()?.a?.b ?: "",
                    voiceId = (voice2.selectedVoice() ?: p_2.J0(voice2.voices())).id,
                    speaker = if (!(voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.speakers.isEmpty()) {
                        (voice2.speakerState.value as LanguageOption? ?: p_2.J0(voice2.speakers())).name
                    } else {
                        // speaker is null when the resolved voice lists no speakers; otherwise the
                        // stored option is used and p_2.J0 over speakers() is the fallback.
                        null
                    },
                    speed = (voice2.speed() ?: voice2.defaultSpeed() ?: 0.5f).roundToInt() + (voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.speed.offset,
                    pitch = (voice2.pitch() ?: voice2.defaultPitch() ?: 0.5f).roundToInt() + (voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.pitch.offset,
                    randomVoice = if ((voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.randomVoice != null) {
                        ((voice2.randomVoiceState.value as Float? ?: voice2.defaultRandomVoice()) ?: 0.5f).roundToInt()
                    } else {
                        // randomVoice is null when config.randomVoice is null; otherwise a stored
                        // value of 2.4 rounds to 2, and with no state and no default the 0.5
                        // fallback rounds to 1.
                        null
                    },
                    iteratedSoundness = if ((voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.iteratedSoundness != null) {
                        ((voice2.iteratedSoundnessState.value as Float? ?: voice2.defaultIteratedSoundness()) ?: 0.5f).roundToInt()
                    } else {
                        null
                    },
                    // The buffer setting is sent with a fixed offset of -3
                    processorSamplesBuffer = ((voice2.processorSamplesBufferState.value as Float? ?: voice2.defaultProcessorSamplesBuffer()) ?: 0.5f).roundToInt() - 3,
                    pronunciationDictEnabled = if ((voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.hasPronunciationDict) {
                        // Comparing with true turns a null state into false, so the field is never
                        // null once the voice has a dictionary.
                        voice2.pronunciationDictState.value == true
                    } else {
                        null
                    },
                    ruleGroupsEnabled = if ((voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.hasRuleGroups) {
                        // Same rule as the dictionary flag: a null state gives false, and a voice
                        // without rule groups gives null.
                        voice2.ruleGroupsState.value == true
                    } else {
                        null
                    },
                    segConfig = if (!(voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.segConfigs.isEmpty()) {
                        (voice2.segConfigState.value as LanguageOption? ?: p_2.J0(voice2.segConfigs())).name
                    } else {
                        null
                    },
                    splitMode = if (!(voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.splitModes.isEmpty()) {
                        (voice2.splitModeState.value as LanguageOption? ?: p_2.J0(voice2.splitModes())).name.toInt()
                    } else {
                        // splitMode parses the option name with toInt, which throws
                        // NumberFormatException if the name is not a decimal integer.
                        null
                    },
                    subtitleFormat = if (!(voice2.selectedVoice() ?: p_2.J0(voice2.voices())).config.subtitleFormats.isEmpty()) {
                        (voice2.subtitleFormatState.value as LanguageOption? ?: p_2.J0(voice2.subtitleFormats())).name
                    } else {
                        null
                    },
                )
            }
            // enabled reaches synthesize inverted as the third argument, and the second argument
            // is always false here.
            voice2.synthesize(synthesizeModel, false, !this.enabled)
            Unit
        }
    }
}
