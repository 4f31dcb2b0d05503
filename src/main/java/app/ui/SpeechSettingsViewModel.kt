package app.ui

import androidx.lifecycle.ViewModel
import app.settings.SettingsStore
import speech.SpeechRecognitionListener

/** The speech input's settings: the recognizer and the stored recognition language. */
class SpeechSettingsViewModel(
    val speechRecognizer: SpeechRecognitionListener,
    val settings: SettingsStore,
) : ViewModel()
