/*
 * Runs a verification call on the IO dispatcher, passing the repository's HTTP client, key and
 * timeout, and returns whatever that call produces.
 */
package media.cache

import app.download.CaptchaVerifier
import app.download.VerifyLauncher
import app.repository.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheWriter(
    private val variant: Int,
    private val holder: Repository,
    private val key: String,
    private val timeoutMillis: Long,
) {
    suspend fun write(): Any? {
        val client = holder.httpClientHolder
        // Only 0 selects CaptchaVerifier; every other variant, negatives included, uses
        // VerifyLauncher.
        return when (variant) {
            0 ->
                withContext(Dispatchers.IO) { CaptchaVerifier().verify(client, key, timeoutMillis) }
            else ->
                withContext(Dispatchers.IO) { VerifyLauncher().verify(client, key, timeoutMillis) }
        }
    }
}
