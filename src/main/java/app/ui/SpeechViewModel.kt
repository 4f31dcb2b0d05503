/*
 * Holds one SpeechRecognitionListener in a ViewModel, which outlives configuration changes.
 */
package app.ui

import androidx.lifecycle.ViewModel
import speech.SpeechRecognitionListener

class SpeechViewModel(
    val speechRecognizer: SpeechRecognitionListener,
) : ViewModel()
