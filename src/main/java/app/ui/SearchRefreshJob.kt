package app.ui

import android.content.Context
import speech.SpeechRecognitionListener

class SearchRefreshJob(
    private val scope: SpeechRecognitionListener,
    private val appContext: Context,
    private val pageState: w0.a1_2,
    private val textSize: Long,
    private val textState: w0.u0_2<*>,
) {
    suspend operator fun invoke() {
        // Suspends the caller while collecting, and one collector instance receives every emitted
        // event.
        scope.eventSource.collect(RecognizerStatusCollector(appContext, pageState, textSize, textState))
    }
}
