/*
 * Sends the two text/plain POST calls of the integrity exchange through one shared helper. nonce
 * posts an empty body with no timeout attribute, while verify posts the token with the caller's
 * timeout. Each call takes a client from the holder's provider and reads the whole body as UTF-8,
 * returning it only on status 200; every other status becomes an exception.
 */
package app.download

import app.network.RequestAttributes
import com.wellenix.avozdazueira.api.HttpResponseException
import com.wellenix.avozdazueira.api.IntegrityCheckFailedException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import util.responseDate

/** The Play Integrity check's calls: a nonce to attest, then the attestation traded for a token. */
class VerifyLauncher {
    suspend fun nonce(httpClientHolder: HttpClientHolder): String = post(httpClientHolder, "attestation/nonce", "", 0L)

    suspend fun verify(httpClientHolder: HttpClientHolder, token: String, timeout: Long): String =
        post(httpClientHolder, "attestation/verify", token, timeout)

    private suspend fun post(httpClientHolder: HttpClientHolder, path: String, body: String, timeout: Long): String {
        val request = HttpRequestBuilder()
        request.method = HttpMethod.Post
        request.url(path)
        request.attributes.put(RequestAttributes.apiRequest, true)
        // Zero means no timeout attribute is set, which is how nonce's requests go out.
        if (timeout != 0L) request.attributes.put(RequestAttributes.timeout, timeout)
        request.setBody(body)
        request.contentType(ContentType.Text.Plain)
        val httpResponse = HttpStatement(request, httpClientHolder.httpClientProvider.get()).execute()
        val text = httpResponse.bodyAsText(Charsets.UTF_8)
        // The body was read before this check, so a failed answer can still be matched by its
        // text. For example, a 403 whose body is exactly integrity_check_failed throws
        // IntegrityCheckFailedException. A 403 with any other body throws HttpResponseException
        // with 403, the server Date in milliseconds (or 0 when absent), and the cf-ray header (or
        // an empty string).
        return when {
            httpResponse.status.value == 200 -> text
            text == "integrity_check_failed" -> throw IntegrityCheckFailedException()
            else -> throw HttpResponseException(
                httpResponse.status.value, httpResponse.responseDate()?.time ?: 0L, httpResponse.headers["cf-ray"] ?: "")
        }
    }
}
