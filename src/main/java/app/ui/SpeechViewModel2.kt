package app.ui

import androidx.lifecycle.ViewModel
import app.recognition.VoiceRecognizer
import app.settings.SettingsStore

class SpeechViewModel2(
    @JvmField val speechRecognizer: VoiceRecognizer,
    @JvmField val preferences: SettingsStore
) : ViewModel() {
    /**
     * Read once from speechRecognizer.state during construction.
     */
    @JvmField
    val state: fi.r0_2 = speechRecognizer.state
}
