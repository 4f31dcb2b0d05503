package app.ui

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import speech.SpeechRecognitionListener

class SearchRefreshJob(
    private val scope: SpeechRecognitionListener,
    private val appContext: Context,
    private val pageState: MutableIntState,
    private val textSize: Color,
    private val textState: MutableState<AnnotatedString>,
) {
    suspend operator fun invoke() {
        // Suspends the caller while collecting, and one collector instance receives every emitted
        // event.
        // The state keeps the last session's event; only this session's count.
        scope.state.drop(1).filterNotNull().collect(RecognizerStatusCollector(appContext, pageState, textSize, textState))
    }
}
