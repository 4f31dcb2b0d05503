/*
 * Posts a captcha token to the relative path recaptcha/verify and returns the response body as
 * UTF-8 text when the status is exactly 200. Any other status throws HttpResponseException
 * carrying the status, the response date and the cf-ray header.
 */
package app.download

import app.network.RequestAttributes
import com.wellenix.avozdazueira.api.HttpResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import util.responseDate

class CaptchaVerifier {
    suspend fun verify(httpClientHolder: HttpClientHolder, token: String, timeout: Long): String {
        val httpClient = httpClientHolder.httpClientProvider.get()
        val request = HttpRequestBuilder()
        request.method = HttpMethod.Post
        request.url("recaptcha/verify")
        request.attributes.put(RequestAttributes.apiRequest, true)
        request.attributes.put(RequestAttributes.captchaRequest, true)
        // A timeout of 0L adds no timeout attribute at all.
        if (timeout != 0L) request.attributes.put(RequestAttributes.timeout, timeout)
        request.setBody(token)
        // The body is the raw token string, sent with the custom type recaptcha/token and no
        // parameters.
        request.contentType(ContentType("recaptcha", "token", emptyList()))
        request.method = HttpMethod.Post
        val httpResponse = HttpStatement(request, httpClient).execute()
        // Only status 200 counts as success, so 201 or 204, for example, also throw.
        return if (httpResponse.status.value == 200) {
            httpResponse.bodyAsText(Charsets.UTF_8)
        } else {
            val date = httpResponse.responseDate()
            val ray = httpResponse.headers["cf-ray"] ?: ""
            // A missing date becomes 0L and a missing cf-ray header an empty string, so the
            // exception always gets non-null values.
            throw HttpResponseException(httpResponse.status.value, date?.time ?: 0L, ray)
        }
    }

}
