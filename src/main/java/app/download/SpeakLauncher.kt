package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import java.io.File

internal suspend fun ProducerScope<Any?>.SpeakLauncher(httpClientHolder: HttpClientHolder, request: SynthesizeModel, text: String, timeout: Long, textHash: File) {
    // The request runs in a child coroutine on the IO dispatcher, leaving this producer free to
    // reach awaitClose.
    launch(Dispatchers.IO) {
        SpeakAction(httpClientHolder, request, text, timeout, textHash, this@SpeakLauncher)
    }
    // Keeps the channel open until the download closes it or the collector cancels.
    awaitClose()
}
