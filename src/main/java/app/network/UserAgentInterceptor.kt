/*
 * Each call builds a new RequestSigner from the stored User-Agent and Android context and hands it
 * the request's pipeline context, so no signer state carries over between requests.
 */
package app.network

import android.content.Context
import app.voice.RequestSigner
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.pipeline.PipelineContext

/**
 * Signs each request on its way out, with the client's User-Agent as the payload suffix, once
 * its body is serialized.
 */
class UserAgentInterceptor(
    private val userAgent: String,
    private val context: Context,
) : suspend (PipelineContext<Any, HttpRequestBuilder>, Any) -> Unit {
    override suspend fun invoke(pipelineContext: PipelineContext<Any, HttpRequestBuilder>, content: Any) {
        RequestSigner(userAgent, context).sign(pipelineContext)
    }
}
