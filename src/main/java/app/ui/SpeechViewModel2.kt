/*
 * Exposes the recognizer's state flow and saves the chosen recognition language in settings.
 */
package app.ui

import androidx.lifecycle.ViewModel
import app.settings.SettingsStore
import kotlinx.coroutines.flow.StateFlow
import speech.SpeechRecognitionEvent
import speech.SpeechRecognitionListener

class SpeechViewModel2(
    @JvmField val speechRecognizer: SpeechRecognitionListener,
    @JvmField val preferences: SettingsStore
) : ViewModel() {
    /**
     * The flow is read from speechRecognizer once, when the model is built.
     */
    @JvmField
    val state: StateFlow<SpeechRecognitionEvent?> = speechRecognizer.state

    /** Stores the recognition language (a code; empty for the recognizer's default). */
    fun setLanguage(language: String) {
        // apply() returns before the value reaches disk.
        preferences.prefs.edit().putString("speechRecognizerDefaultLanguage", language).apply()
    }
}
