package app.offlinetts

import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpeakOfflineTextCoroutine(
    private val viewModelRef: OfflineTtsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val vm = viewModelRef

        // While speech is active, stop it instead of starting new speech
        if (!vm.isIdle()) {
            // Cancelling the job is the whole action while speech is active; the call then returns
            // and starts nothing new.
            vm.currentSpeechJob?.cancel()
            // Stops what the engine is speaking.
            vm.offlineTextToSpeech.reinitialize()
            return
        }

        // get text to speak
        val text =
            (vm.currentSpeechValue ?: TextFieldValue(""))
                .text
        if (text.isBlank()) {
            vm.showEmptyTextError.value = true
            return
        }

        // Show the premium ad once enough plays were counted and the ad is ready.
        val n = vm.preferences.offlinePlayTotalClickCount.intValue
        // playCount is only read here; this call never changes it.
        if (n >= vm.adManager.offlinePlayThreshold && vm.adManager.activePremiumAd?.isAvailable == true) {
            // The flag is true only while the premium ad runs.
            vm.isSettingsOpen.value = true
            vm.adManager.showPremiumReward()
            vm.isSettingsOpen.value = false
        } else {
            // Count the play when no ad is shown
            val clickCount = vm.preferences.offlinePlayTotalClickCount.intValue
            vm.preferences.prefs.edit {
                // Written from the in-memory count plus one, not re-read from storage.
                putInt("offlinePlayTotalClickCount", clickCount + 1)
            }
        }

        // Steps become multipliers: step 15 gives 1.5, the default 10 gives 1.0.
        val speed = vm.speechRateValue.floatValue / vm.speechRateRange
        val pitch = vm.pitchValue.floatValue / vm.speechRateRange
        val shouldManageAudio = !vm.isMuted.value

        // Speak on the IO dispatcher.
        withContext(Dispatchers.IO) {
            vm.offlineTextToSpeech.speakOffline(text, speed, pitch, shouldManageAudio)
        }
    }
}
