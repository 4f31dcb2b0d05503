package app.repository

import app.cache.CacheStatsReporter
import app.download.HttpClientHolder
import app.download.SynthesizeModel
import app.download.VerifyLauncher
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import media.cache.AudioFileResolver
import media.cache.CacheWriter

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

    /** A nonce from the voice server for the Play Integrity check to attest. */
    suspend fun fetchToken(): String = VerifyLauncher().nonce(httpClientHolder)

    /** The Play Integrity token traded with the voice server for the speak requests' token. */
    suspend fun request(token: String, timeOffset: Long): String = CacheWriter(1, this, token, timeOffset).write() as String
}
