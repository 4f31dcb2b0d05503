/*
 * Checks that RecognizerStatusCollector turns speech recognizer events into the dialog's status
 * text and line limit. The collector writes into the two Compose states passed in, lines and
 * status, and the test reads them back after each emit. Color.Red is the colour passed to the
 * collector.
 */
package app.ui

import android.content.Context
import android.speech.SpeechRecognizer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import speech.EndOfSpeechEvent
import speech.ErrorEvent
import speech.PartialResultsEvent

@RunWith(RobolectricTestRunner::class)
class RecognizerStatusCollectorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val lines = mutableIntStateOf(0)
    private val status = mutableStateOf(AnnotatedString(""))
    private val collector = RecognizerStatusCollector(context, lines, Color.Red, status)

    @Test
    fun eventsBecomeTheDialogsTextWithItsLineLimit() = runBlocking {
        // The live transcript: stable text, then the changing tail in the point colour, in 2 lines.
        collector.emit(PartialResultsEvent("olá ", "mun"))
        assertEquals("olá mun", status.value.text)
        assertEquals(Color.Red, status.value.spanStyles.single().item.color)
        assertEquals(2, lines.intValue)

        // Errors are grouped into a few messages, without a line limit.
        collector.emit(ErrorEvent(SpeechRecognizer.ERROR_NO_MATCH))
        assertEquals("No speech was detected. Tap to try again.", status.value.text)
        assertEquals(Int.MAX_VALUE, lines.intValue)
        // A disconnected server is shown as a missing network connection.
        collector.emit(ErrorEvent(SpeechRecognizer.ERROR_SERVER_DISCONNECTED))
        assertEquals("No network connection.", status.value.text)
        // An unknown code falls back to the general message.
        collector.emit(ErrorEvent(12345))
        assertEquals("Tap to try again.", status.value.text)

        // Other events leave the text as it is.
        collector.emit(EndOfSpeechEvent())
        assertEquals("Tap to try again.", status.value.text)
    }
}
