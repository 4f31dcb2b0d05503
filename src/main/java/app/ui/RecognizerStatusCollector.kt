/*
 * Maps each speech recognition event to the placeholder text stored in basePlaceholderState.
 * Readiness and start of speech show prompts, partial and final results show the transcript, and
 * errors show a message. Prompts and errors set the limit to Int.MAX_VALUE and transcripts set it
 * to 2. Events of any other type store the current placeholder again unchanged.
 */
package app.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.wellenix.avozdazueira.R
import kotlinx.coroutines.flow.FlowCollector
import speech.BeginningOfSpeechEvent
import speech.ErrorEvent
import speech.PartialResultsEvent
import speech.ReadyForSpeechEvent
import speech.ResultsEvent
import speech.SpeechRecognitionEvent

// Turns recognizer events into the placeholder text; statusHolder gets its line limit.
internal class RecognizerStatusCollector(private val context: Context, private val statusHolder: MutableIntState, private val pointColor: Color, private val basePlaceholderState: MutableState<AnnotatedString>) : FlowCollector<SpeechRecognitionEvent> {
  override suspend fun emit(value: SpeechRecognitionEvent) {
    val text = when {
      value is ReadyForSpeechEvent -> {
        statusHolder.intValue = Int.MAX_VALUE
        AnnotatedString(context.getString(R.string.speech_recognizer_start_speaking))
      }
      value is BeginningOfSpeechEvent -> {
        statusHolder.intValue = Int.MAX_VALUE
        AnnotatedString(context.getString(R.string.speech_recognizer_on_beginning_of_speech_text))
      }
      value is PartialResultsEvent -> {
        // Recognized text is held to two lines, while prompts and errors get no practical limit.
        statusHolder.intValue = 2
        buildAnnotatedString {
          // Stable words come first in the default style and the unstable tail follows in
          // pointColor; stable "hello" and unstable " wor" give "hello wor" with the last four
          // characters coloured.
          append(value.stable)
          withStyle(SpanStyle(color = pointColor)) {
            append(value.unstable)
          }
        }
      }
      value is ResultsEvent -> {
        statusHolder.intValue = 2
        AnnotatedString(value.text)
      }
      value is ErrorEvent -> {
        statusHolder.intValue = Int.MAX_VALUE
        // Thirteen codes map onto six messages. ERROR_NETWORK and ERROR_SERVER_DISCONNECTED share
        // the network message, while ERROR_NETWORK_TIMEOUT gets the try-again prompt like the
        // other transient failures. Any unlisted code also falls to the try-again prompt.
        val errorText = when (value.error) {
          android.speech.SpeechRecognizer.ERROR_NO_MATCH -> context.getString(R.string.speech_recognizer_no_speech_detected_error)
          android.speech.SpeechRecognizer.ERROR_CLIENT -> context.getString(R.string.speech_recognizer_tap_to_try_again)
          android.speech.SpeechRecognizer.ERROR_AUDIO -> context.getString(R.string.speech_recognizer_tap_to_try_again)
          android.speech.SpeechRecognizer.ERROR_NETWORK -> context.getString(R.string.speech_recognizer_network_error)
          android.speech.SpeechRecognizer.ERROR_SERVER_DISCONNECTED -> context.getString(R.string.speech_recognizer_network_error)
          android.speech.SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> context.getString(R.string.speech_recognizer_tap_to_try_again)
          android.speech.SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> context.getString(R.string.speech_recognizer_tap_to_try_again)
          android.speech.SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> context.getString(R.string.speech_recognizer_tap_to_try_again)
          android.speech.SpeechRecognizer.ERROR_TOO_MANY_REQUESTS -> context.getString(R.string.speech_recognizer_tap_to_try_again)
          android.speech.SpeechRecognizer.ERROR_LANGUAGE_NOT_SUPPORTED -> context.getString(R.string.speech_recognizer_language_not_supported_error)
          android.speech.SpeechRecognizer.ERROR_LANGUAGE_UNAVAILABLE -> context.getString(R.string.speech_recognizer_voice_service_unavailable_error)
          android.speech.SpeechRecognizer.ERROR_CANNOT_CHECK_SUPPORT -> context.getString(R.string.speech_recognizer_voice_service_unavailable_error)
          android.speech.SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> context.getString(R.string.speech_recognizer_permission_error)
          else -> context.getString(R.string.speech_recognizer_tap_to_try_again)
        }
        AnnotatedString(errorText)
      }
      else -> basePlaceholderState.value
    }
    // Written in every branch; under the default structural equality policy, storing an equal
    // value, as the fallback branch does, does not notify readers.
    basePlaceholderState.value = text
  }
}
