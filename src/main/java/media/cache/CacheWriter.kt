package media.cache

import app.download.CaptchaVerifier
import f0.VerifyLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheWriter(
    private val variant: Int,
    private val holder: ProviderWrapper,
    private val key: String,
    private val timeoutMillis: Long,
) {
    suspend fun write(): Any? {
        val client = holder.httpClientHolder
        // Only 0 selects CaptchaVerifier; every other value uses VerifyLauncher. Both run on the
        // IO dispatcher.
        return when (variant) {
            0 ->
                withContext(Dispatchers.IO, CaptchaVerifier(key, client, timeoutMillis))
            else ->
                withContext(Dispatchers.IO, VerifyLauncher(key, client, timeoutMillis))
        }
    }
}
