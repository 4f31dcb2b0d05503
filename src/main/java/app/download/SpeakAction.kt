package app.download

import app.network.UvssOpusCategory
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import java.io.File

/**
 * Only non-blank text is attached as the speech text attribute, and a zero timeout adds no timeout
 * attribute.
 */
internal suspend fun CoroutineScope.SpeakAction(httpClientHolder: HttpClientHolder, request: SynthesizeModel, text: String, timeout: Long, textHash: File, scope: ProducerScope<Any?>) {
    val httpClient = httpClientHolder.httpClientProvider.get()
    val getURL = HttpRequestBuilder()
    getURL.method = HttpMethod.Post
    getURL.url("zueira/speak")
    getURL.attributes.put(UvssOpusCategory.apiRequest, true)
    if (text.isNotBlank()) getURL.attributes.put(UvssOpusCategory.speechText, text)
    if (timeout != 0L) getURL.attributes.put(UvssOpusCategory.timeout, timeout)
    getURL.setBody(request)
    getURL.contentType(ContentType.Application.Json)
    // The response goes to SpeakResponseHandler with the producer scope, so its results are sent
    // into that channel.
    HttpStatement(getURL, httpClient).execute(SpeakResponseHandler(text, this, textHash, scope))
}
