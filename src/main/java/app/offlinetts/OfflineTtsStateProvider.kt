/*
 * Answers one query about the view model's state, picked by the index fixed at construction, each
 * time the instance is invoked with no argument. Results mix Booleans, Floats and the view model's
 * own values, so callers must know what each index returns. Any index above 20 yields the current
 * text, or an empty TextFieldValue when none is set.
 */
package app.offlinetts

import android.speech.tts.TextToSpeech
import androidx.compose.ui.text.input.TextFieldValue

class OfflineTtsStateProvider(
    private val baseViewModel: OfflineTtsViewModel,
    private val stateIndex: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (stateIndex) {
            0 -> baseViewModel.canSpeak() && baseViewModel.errorMessage.value == null
            // Any progress other than 0 counts as active, as does a pending error.
            1 -> baseViewModel.playbackProgress.value != 0.0f ||
                    baseViewModel.errorMessage.value != null
            // Unlike index 1, where a null progress counts as active because null is not equal to
            // 0.0f, a null progress makes this false.
            2 -> baseViewModel.isEngineAvailable.value.not()
                    && (baseViewModel.isPaused.value).not()
                    && baseViewModel.errorMessage.value == null
                    && baseViewModel.playbackProgress.value != null
            3 -> baseViewModel.lastResult.value != null
            // When the engine is unavailable, the busy check is skipped; otherwise this is true
            // only when isBusy returns false.
            4 -> baseViewModel.isTtsUnavailable.value.not()
                    && (baseViewModel.isPaused.value).not()
                    && (baseViewModel.isEngineAvailable.value.not() || baseViewModel.isBusy().not())
            5 -> baseViewModel.selectedEngine.value?.launchIntent != null
            6, 7 -> baseViewModel.isTtsReady()
            8 -> baseViewModel.speechRateValue.floatValue
            9 -> baseViewModel.isTtsReady()
            10 -> baseViewModel.pitchValue.floatValue
            11 -> baseViewModel.isTtsReady()
            12 -> baseViewModel.isTtsReady() && (baseViewModel.showProgress.value).not()
            13 -> baseViewModel.getVoiceState()
            14 -> baseViewModel.engineList.value
            15 -> baseViewModel.selectedEngine.value
            16 -> baseViewModel.isTtsReady()
            17 -> baseViewModel.isBusy()
            18 -> baseViewModel.currentSpeechFlow.value
            19 -> baseViewModel.getTtsEngine()
            20 -> {
                // True when the text is close to, but still within, the engine's input limit
                val currentSpeech =
                    baseViewModel.currentSpeechValue ?: TextFieldValue("")
                // For example, if the limit were 4000, lengths 3501 to 4000 give true, while 3500
                // or 4001 give false.
                val tooLong = currentSpeech.text.length > TextToSpeech.getMaxSpeechInputLength() - 500
                tooLong && (baseViewModel.currentSpeechValue ?: TextFieldValue("")).text.length <=
                        TextToSpeech.getMaxSpeechInputLength()
            }
            else -> baseViewModel.currentSpeechValue ?: TextFieldValue("")
        }
    }
}
