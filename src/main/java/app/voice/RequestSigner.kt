/*
 * Adds headers to an outgoing Ktor request from its attributes. When SIGN_REQUEST is true, the
 * body is hashed through NativeMethods, and that hash string, with payloadSuffix and any
 * cachebuster, is then signed, so the hash must be computed first. Cachebuster, time offset and
 * installer headers are then added on every request whenever their values exist.
 */
package app.voice

import android.content.Context
import android.os.Build
import android.util.Base64
import com.wellenix.avozdazueira.NativeMethods
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.content.TextContent
import io.ktor.util.pipeline.PipelineContext
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

class RequestSigner(
    private val payloadSuffix: String,
    private val context: Context
) {

    /**
     * Adds the hash and signature headers (when the request asks for signing), the cachebuster
     * and time offset headers, and the masked installer name to the request.
     */
    suspend fun sign(pipelineContext: PipelineContext<Any, HttpRequestBuilder>) {
        val request = pipelineContext.context
        // Only an exact true enables signing; a missing attribute or false skips it.
        val shouldSign = request.attributes.getOrNull(SignerConstants.SIGN_REQUEST) == true
        val headers = request.headers

        if (shouldSign) {
            // Signing requires a TextContent body; any other body type fails this cast.
            val body = request.body as TextContent
            val defaultTimeMillis = System.currentTimeMillis()
            // The offset is subtracted from the current clock, so now 1,000,000 ms and offset
            // 2,000 give 998,000; no offset keeps the current time.
            val timeMillis = request.attributes.getOrNull(SignerConstants.TIME_OFFSET) as Long?
            val formattedTimeMillis = defaultTimeMillis - (timeMillis ?: 0L)
            val includeSuffix = request.attributes.getOrNull(SignerConstants.INCLUDE_SUFFIX) == true
            // The suffix joins the hashed body only when INCLUDE_SUFFIX is true, while the
            // signature input below always includes it.
            val suffix = if (includeSuffix) payloadSuffix else ""
            val urlParams = body.text
            val urlParamsWithSuffix = urlParams + suffix
            val urlParamsWithSuffixBytes = urlParamsWithSuffix.toByteArray()

            // The hash value has the form "<millis>-<Base64>" with no line breaks.
            val urlParamsToSign = "$formattedTimeMillis-" + Base64.encodeToString(
                NativeMethods.hash(
                    context,
                    urlParamsWithSuffixBytes,
                    formattedTimeMillis
                ),
                Base64.NO_WRAP
            )

            // Seconds are truncated, so 998,500 ms signs as 998.
            val timeSeconds = TimeUnit.MILLISECONDS.toSeconds(formattedTimeMillis)
            val cachebuster = request.attributes.getOrNull(SignerConstants.CACHEBUSTER) as String?
            val bodyToSign = urlParamsToSign + payloadSuffix + (cachebuster ?: "")
            val bodyBytes = bodyToSign.toByteArray()

            // The signature value has the form "<seconds>-<Base64>".
            val signedBody = "$timeSeconds-" + Base64.encodeToString(
                NativeMethods.sign(context, bodyBytes, timeSeconds),
                Base64.NO_WRAP
            )

            // URL-encoding keeps the Base64 characters "+", "/" and "=" intact in header values.
            headers.append(SignerConstants.HASH_HEADER, URLEncoder.encode(urlParamsToSign, "utf-8"))
            headers.append(SignerConstants.SIGNATURE_HEADER, URLEncoder.encode(signedBody, "utf-8"))
        }

        (request.attributes.getOrNull(SignerConstants.CACHEBUSTER) as String?)?.let {
            headers.append(SignerConstants.CACHEBUSTER_HEADER, URLEncoder.encode(it, "utf-8"))
        }

        (request.attributes.getOrNull(SignerConstants.TIME_OFFSET) as Long?)?.let {
            headers.append(SignerConstants.TIME_OFFSET_HEADER, it.toString())
        }

        // API 30 and later use getInstallSourceInfo, older versions getInstallerPackageName;
        // either way, an unknown installer becomes an empty string.
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName ?: ""
        } else {
            context.packageManager.getInstallerPackageName(context.packageName) ?: ""
        }

        // The installer name is sent XOR-masked.
        val toEncodeBytes = installer.toByteArray(Charset.forName("UTF-8")).map { byte ->
            (byte.toInt() xor 0x7b).toByte()
        }

        // joinToString writes each masked byte as its signed decimal value with no separator, so
        // bytes 12 and -3 give "12-3", and an empty installer gives an empty value.
        headers.append(SignerConstants.INSTALLER_HEADER, toEncodeBytes.toByteArray().joinToString(""))
    }
}
