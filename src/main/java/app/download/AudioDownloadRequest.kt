/*
 * Turns the HTTP response of a download into files and progress, or into exceptions. On status 200
 * the body is read as a series of headers, each a tag byte (0 skipped, 1 starts a file) and an
 * 8-byte little-endian length. Each header is handed with the same channel to AudioDownloadJob on
 * the IO dispatcher. A positive length writes into the target file directly, otherwise into a
 * sibling .tmp file. The stop flag created here is shared with every job so a finished tagged
 * stream ends this loop, after which the progress channel is closed.
 */
package app.download

import com.wellenix.avozdazueira.api.HttpResponseException
import com.wellenix.avozdazueira.api.SecurityCheckExpiredException
import com.wellenix.avozdazueira.api.SecurityCheckRequiredException
import com.wellenix.avozdazueira.api.UpgradeRequiredException

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readByte
import io.ktor.utils.io.readLong

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

import util.responseDate

internal class AudioDownloadRequest(
    private val url: String,
    private val job: CoroutineScope,
    private val file: File,
    private val progressListener: ProducerScope<Float>
) {
    suspend fun run(response: HttpResponse) {
        when (response.status.value) {
            200 -> {
                val channel = response.body<ByteReadChannel>()
                val stopFlag = Ref.BooleanRef()
                while (!stopFlag.element && !channel.isClosedForRead) {
                    job.coroutineContext.ensureActive()
                    // 0 is a keep-alive, 1 starts a new file
                    val chunkType = channel.readByte()
                    if (chunkType == 0.toByte()) continue
                    if (chunkType != 1.toByte()) {
                        throw Exception("Unknown server error code: $chunkType")
                    }
                    // readLong reads big-endian, so the bytes are swapped: 00 10 00 00 00 00 00 00
                    // on the wire becomes 4096.
                    val expectedLength = java.lang.Long.reverseBytes(channel.readLong())
                    val tempFile = if (expectedLength > 0) {
                        file
                    } else {
                        // A target named song.mp3 gives song.tmp in the same directory, later
                        // consumed by the job's header step.
                        val fileName = file.name.substringBeforeLast(".")
                        File(file.parent, "$fileName.tmp")
                    }
                    // The job receives this withContext scope, so its cancellation checks follow
                    // the IO context of this block.
                    withContext(Dispatchers.IO) {
                        AudioDownloadJob(
                            tempFile,
                            stopFlag,
                            expectedLength,
                            file,
                            channel,
                            progressListener,
                            chunkType.toInt()
                        ).run(this)
                    }
                }
                // Closing tells collectors that progress is complete; it is reached only when the
                // loop ends without an exception.
                progressListener.close()
            }
            401,
            403,
            503 -> {
                // The plain-text body selects the error; the response date in milliseconds is
                // passed, or 0 when absent.
                when (response.bodyAsText(Charsets.UTF_8)) {
                    "integrity_check_required" -> throw SecurityCheckRequiredException(
                        CheckType.IntegrityCheck, response.responseDate()?.time ?: 0)
                    "captcha_required" -> throw SecurityCheckRequiredException(
                        CheckType.Captcha, response.responseDate()?.time ?: 0)
                    "security_check_failed" -> {
                        // With a non-blank URL a failed check is reported as expired; with a blank
                        // one it falls back to the generic HTTP exception.
                        if (url.isNotBlank()) {
                            throw SecurityCheckExpiredException()
                        }
                        // Carries the status code, response time, and the cf-ray header value, or
                        // an empty string when that header is missing.
                        throw HttpResponseException(
                            response.status.value, response.responseDate()?.time ?: 0, response.headers["cf-ray"] ?: "")
                    }
                    else -> throw HttpResponseException(
                        response.status.value, response.responseDate()?.time ?: 0, response.headers["cf-ray"] ?: "")
                }
            }
            426 -> {
                // Status 426 maps to a dedicated exception with no response details.
                throw UpgradeRequiredException()
            }
            else -> {
                // Any status not handled above, including other 2xx codes, ends as the generic
                // HTTP exception.
                throw HttpResponseException(
                    response.status.value, response.responseDate()?.time ?: 0, response.headers["cf-ray"] ?: "")
            }
        }
    }
}
