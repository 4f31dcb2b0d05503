/*
 * Measures and empties the app's cache directory off the main thread, and publishes the byte total
 * through a StateFlow.
 */
package app.cache

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * The app's cache folder (downloaded voice audio, offline synthesis): its size in bytes, as the
 * Configuration tab shows it, and clearing it.
 */
class CacheStatsReporter(val context: Context) {
    /** The size last computed by [reportState]; 0 until then. */
    val cacheSize = MutableStateFlow(0L)

    fun directory(): File = context.cacheDir

    /** Computes the size of every file under the cache folder and publishes it. */
    suspend fun reportState() {
        cacheSize.value = withContext(Dispatchers.IO) {
            // Only files count; for example, files of 100 and 250 bytes in nested folders give
            // 350.
            directory().walkBottomUp().filter { it.isFile }.sumOf { it.length() }
        }
    }

    /** Deletes everything under the cache folder, keeping the folder, then reports the new size. */
    suspend fun clear() {
        withContext(Dispatchers.IO) {
            // listFiles returns null when the folder is missing or unreadable, and then nothing is
            // deleted.
            directory().listFiles()?.forEach { it.deleteRecursively() }
        }
        // The size is measured after deleting, so any file that could not be deleted still counts.
        reportState()
    }
}
