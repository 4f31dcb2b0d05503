package app.download

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import java.io.File

internal suspend fun ProducerScope<Any?>.SpeakLauncher(httpClientHolder: HttpClientHolder, request: SynthesizeModel, token: String, timeout: Long, file: File) {
    // The request runs in a child coroutine on the IO dispatcher, leaving this producer free to
    // reach awaitClose.
    launch(Dispatchers.IO) {
        SpeakAction(httpClientHolder, request, token, timeout, file, this@SpeakLauncher)
    }
    // Keeps the channel open until the download closes it or the collector cancels.
    awaitClose()
}
