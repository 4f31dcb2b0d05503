/*
 * Adapts an audio download to a suspending response callback. Each response it is given starts a
 * fresh AudioDownloadRequest with the same token, coroutine scope, target file and progress
 * producer, so nothing carries over from one call to the next.
 */
package app.download

import io.ktor.client.statement.HttpResponse
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope

/**
 * Reads the answer to a speak request into the cache file, sending download progress to the
 * producer. token is the security token the request carried.
 */
internal class SpeakResponseHandler(
    private val token: String,
    private val job: CoroutineScope,
    private val file: File,
    private val producer: ProducerScope<Any?>,
) : suspend (HttpResponse) -> Unit {
    override suspend fun invoke(response: HttpResponse) {
        AudioDownloadRequest(token, job, file, producer).run(response)
    }
}
