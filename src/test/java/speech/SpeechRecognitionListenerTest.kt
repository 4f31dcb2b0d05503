/*
 * Calls SpeechRecognitionListener's recognizer callbacks directly and checks its state value. The
 * state holds the event of the latest callback until an error other than ERROR_RECOGNIZER_BUSY
 * arrives, and after that error later callbacks leave it in place. The second test registers
 * recognition services through Robolectric's package manager shadow and checks which one
 * findRecognitionService returns.
 */
package speech

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeechRecognitionListenerTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val listener = SpeechRecognitionListener(context, ProcessLifecycleOwner.get().lifecycleScope)

    /**
     * Wraps one result string under RESULTS_RECOGNITION, the key the platform uses for recognition
     * results.
     */
    private fun results(text: String) = Bundle().apply {
        putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text))
    }

    @Test
    fun callbacksReachTheStateUntilAnErrorOtherThanBusy() {
        listener.onResults(results("olá"))
        assertEquals(ResultsEvent("olá"), listener.state.value)

        // A busy recognizer is reported but does not stop later callbacks.
        listener.onError(SpeechRecognizer.ERROR_RECOGNIZER_BUSY)
        listener.onRmsChanged(4f)
        assertEquals(RmsChangedEvent(4f), listener.state.value)

        // Unlike the busy error, ERROR_NO_MATCH stops updates, so the following onResults leaves
        // the state on this error.
        listener.onError(SpeechRecognizer.ERROR_NO_MATCH)
        listener.onResults(results("ignored"))
        assertEquals(ErrorEvent(SpeechRecognizer.ERROR_NO_MATCH), listener.state.value)
    }

    @Test
    fun onlyAKnownRecognitionServiceIsFound() {
        assertNull(listener.findRecognitionService())
        val packageManager = shadowOf(context.packageManager)
        // Registers a service for RecognitionService.SERVICE_INTERFACE whose class name is the
        // package name plus ".Recognizer"; the returned ComponentName must match that name.
        fun register(packageName: String) = packageManager.addResolveInfoForIntent(
            Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { this.packageName = packageName; name = "$packageName.Recognizer" } },
        )
        register("org.example.recognizer")
        // An unknown package is not accepted, even when it is the only recognition service
        // registered.
        assertNull(listener.findRecognitionService())
        register("com.google.android.tts")
        assertEquals(ComponentName("com.google.android.tts", "com.google.android.tts.Recognizer"), listener.findRecognitionService())
    }
}
