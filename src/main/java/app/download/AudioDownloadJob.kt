/*
 * Copies one file's bytes from a shared response channel into a local file and pushes progress
 * fractions into a channel. A positive expected length means raw bytes are read up to that count.
 * Otherwise the stream is parsed as tagged chunks (tag 3 with a progress byte, then tag 4 with a
 * length and data) until tag 5 sets the stop flag. That flag belongs to the caller and also ends
 * the caller's loop. In the tagged mode the temporary file is then passed to
 * NativeMethods.writeHeader with the target path and deleted.
 */
package app.download

import com.wellenix.avozdazueira.NativeMethods

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readByte
import io.ktor.utils.io.readInt
import io.ktor.utils.io.readRemaining

import java.io.File

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.io.asInputStream

internal class AudioDownloadJob(
    private val tempFile: File,
    private val stopFlag: Ref.BooleanRef,
    private val expectedLength: Long,
    private val targetFile: File,
    private val source: ByteReadChannel,
    private val progressSink: ProducerScope<Float>,
    private val chunkType: Int
) {
    suspend fun run(scope: CoroutineScope) {
        tempFile.outputStream().buffered().use { outputStream ->
            var bytesCopied = 0L
            // The loop ends on the shared stop flag, a closed channel, or once a known length has
            // been fully copied; a non-positive length means only the flag or channel closing can
            // end it.
            while (!stopFlag.element && !source.isClosedForRead &&
                (expectedLength <= 0 || bytesCopied < expectedLength)) {
                scope.coroutineContext.ensureActive()
                if (expectedLength > 0) {
                    // Known length: copy raw data and report the fraction written
                    val bytesToRead = minOf(8192L, expectedLength - bytesCopied)
                    source.readRemaining(bytesToRead).let {
                        while (!it.exhausted()) {
                            scope.coroutineContext.ensureActive()
                            it.asInputStream().use { input ->
                                bytesCopied += input.copyTo(outputStream)
                            }
                            // trySend never suspends, so a progress value is dropped rather than
                            // stalling the copy if the sink cannot take it.
                            progressSink.trySend(bytesCopied * 1f / expectedLength)
                        }
                    }
                } else {
                    // Unknown length: the stream is split into tagged chunks
                    when (source.readByte()) {
                        3.toByte() -> {
                            // The progress byte is scaled by 128, so 64 reports 0.5; a negative
                            // byte gives a negative fraction.
                            progressSink.trySend(source.readByte() / 128f)
                            if (source.readByte() == 4.toByte()) {
                                // Chunk length is sent little-endian
                                val toWrite = Integer.reverseBytes(source.readInt()).toLong()
                                source.readRemaining(toWrite).let {
                                    while (!it.exhausted()) {
                                        scope.coroutineContext.ensureActive()
                                        it.asInputStream().use { input ->
                                            bytesCopied += input.copyTo(outputStream)
                                        }
                                    }
                                }
                            } else {
                                throw Exception("Unknown server error code: $chunkType")
                            }
                        }
                        5.toByte() -> {
                            progressSink.trySend(1f)
                            // Setting the flag ends this loop and, since the flag is shared, the
                            // caller's header loop too, and it enables the header step after the
                            // stream closes.
                            stopFlag.element = true
                        }
                        else -> {
                            throw Exception("Unknown server error code: $chunkType")
                        }
                    }
                }
            }
        }

        // Only the tagged mode builds the target through the native call; with a known length the
        // data was written straight to the target.
        if (stopFlag.element && expectedLength <= 0) {
            NativeMethods.writeHeader(tempFile.absolutePath, targetFile.absolutePath)
            tempFile.delete()
        }
    }
}
