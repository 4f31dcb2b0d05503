/*
 * Sends a SynthesizeModel as JSON in a POST to zueira/speak, gets the client from the holder's
 * provider, and hands the response to SpeakResponseHandler. The handler also receives the token,
 * the calling coroutine scope, the target file and the producer scope.
 */
package app.download

import app.network.RequestAttributes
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
 * Only a non-blank token is attached as the security token attribute, and a zero timeout adds no
 * timeout attribute.
 */
internal suspend fun CoroutineScope.SpeakAction(httpClientHolder: HttpClientHolder, request: SynthesizeModel, token: String, timeout: Long, file: File, scope: ProducerScope<Any?>) {
    val httpClient = httpClientHolder.httpClientProvider.get()
    val builder = HttpRequestBuilder()
    builder.method = HttpMethod.Post
    builder.url("zueira/speak")
    builder.attributes.put(RequestAttributes.apiRequest, true)
    if (token.isNotBlank()) builder.attributes.put(RequestAttributes.securityToken, token)
    if (timeout != 0L) builder.attributes.put(RequestAttributes.timeout, timeout)
    builder.setBody(request)
    builder.contentType(ContentType.Application.Json)
    // With a handler, execute keeps the response open only while the handler runs, so reading into
    // the file must finish inside it.
    HttpStatement(builder, httpClient).execute(SpeakResponseHandler(token, this, file, scope))
}
