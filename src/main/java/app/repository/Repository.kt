package app.repository

import app.cache.CacheStatsReporter
import app.download.HttpClientHolder
import app.download.SynthesizeModel
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import media.cache.AudioFileResolver

/**
 * The voice server's audio, through the app's cache: the API client, the cache folder it writes
 * into and the process-wide scope that outlives a single screen.
 */
class Repository(
    val httpClientHolder: HttpClientHolder,
    val statsReporter: CacheStatsReporter,
    val scope: CoroutineScope,
) {
    /** A new digest on each read, as MessageDigest instances are not thread-safe. */
    val digest: MessageDigest
        get() = MessageDigest.getInstance("MD5")

    /**
     * The request's audio: OnDone with the cached file on a cache hit, else the download's
     * progress fractions followed by OnDone once the server's answer is stored.
     */
    suspend fun synthesize(request: SynthesizeModel, authToken: String, timeoutMillis: Long): Flow<Any?> =
        AudioFileResolver(request, this, authToken, timeoutMillis).resolve()
}
