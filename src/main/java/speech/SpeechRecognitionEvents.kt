package speech

/** What the speech recognizer reports, as SpeechRecognitionListener.state holds it. */
sealed interface SpeechRecognitionEvent

class ReadyForSpeechEvent : SpeechRecognitionEvent

class BeginningOfSpeechEvent : SpeechRecognitionEvent

class EndOfSpeechEvent : SpeechRecognitionEvent

data class RmsChangedEvent(val rms: Float) : SpeechRecognitionEvent

data class PartialResultsEvent(val stable: String, val unstable: String) : SpeechRecognitionEvent

data class ResultsEvent(val text: String) : SpeechRecognitionEvent

data class ErrorEvent(val error: Int) : SpeechRecognitionEvent
