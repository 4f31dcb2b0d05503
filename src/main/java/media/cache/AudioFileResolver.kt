package media.cache

import app.download.SpeakLauncher
import app.download.SynthesizeModel
import app.repository.Repository
import app.ui.support.IntBytes
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onCompletion
import java.io.File

class AudioFileResolver(
    private val request: SynthesizeModel,
    private val holder: Repository,
    private val authToken: String,
    private val timeoutMillis: Long,
) {
    suspend fun resolve(): Flow<Any?> {
        val cacheRoot = holder.statsReporter.directory()
        val onlineDir = File(cacheRoot, "online")
        onlineDir.mkdirs()

        // Compute cache key from content fingerprint
        val srcBytes = request.text.encodeToByteArray() + request.voice.encodeToByteArray()
        // Fields are concatenated with no separators, except that a present engine effect is
        // preceded by the byte 11, so it never reads as a robot effect of the same name. A null
        // optional field adds zero bytes, and booleans add one byte (1 or 0). Any change here
        // changes every cache key.
        val fingerprint =
            srcBytes +
                (request.language ?: "").toByteArray(Charsets.UTF_8) +
                (request.readSpeed?.let { IntBytes.toBytes(it) } ?: ByteArray(0)) +
                (request.pitch?.let { IntBytes.toBytes(it) } ?: ByteArray(0)) +
                (request.timbre?.let { IntBytes.toBytes(it) } ?: ByteArray(0)) +
                (request.audioSpeed?.let { IntBytes.toBytes(it) } ?: ByteArray(0)) +
                (request.variation?.let { IntBytes.toBytes(it) } ?: ByteArray(0)) +
                (request.reverb?.let { byteArrayOf(if (it) 1 else 0) } ?: ByteArray(0)) +
                (request.whisper?.let { byteArrayOf(if (it) 1 else 0) } ?: ByteArray(0)) +
                (request.robotEffect ?: "").encodeToByteArray() +
                (request.profile?.let { IntBytes.toBytes(it) } ?: ByteArray(0)) +
                (request.engineEffect?.let { byteArrayOf(11) + it.encodeToByteArray() } ?: ByteArray(0))

        val digest = holder.digest.digest(fingerprint)
        // Directory name is the digest's byte values joined without a separator
        val digestHex = digest.joinToString("")
        val dir = File(onlineDir, digestHex)
        dir.mkdirs()
        val file = File(dir, "zueira.mp3")

        // Check cache
        if (file.exists()) {
            val cachedFlow = flowOf(OnDone(file))
            return cachedFlow
        }

        // Download the audio into the cache file
        val downloadChannel =
            channelFlow<Any?> {
                SpeakLauncher(
                    holder.httpClientHolder,
                    request,
                    authToken,
                    timeoutMillis,
                    file,
                )
            }
        // onCompletion runs after success or failure. OnDone is emitted only after all download
        // items. On failure the original exception still reaches the collector.
        val downloadFlow =
            flow<Any?> { emitAll(downloadChannel) }
                .onCompletion { cause -> onCacheError(this, cause, file, holder) }

        return downloadFlow
    }
}
