/*
 * Finishes a download flow: on failure it logs the error and emits nothing; on success it emits
 * OnDone for the file, then reports stats.
 */
package media.cache

import android.util.Log
import app.repository.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.io.File

internal suspend fun onCacheError(
    collector: FlowCollector<Any?>,
    cause: Throwable?,
    file: File,
    provider: Repository,
) {
    if (cause != null) {
        // The log call runs in a launched IO job that is not awaited.
        provider.scope.launch(Dispatchers.IO) {
            Log.e("Repository", "cacheFileWriteFailed file=${file.name}", cause)
        }
        return
    }
    // Cache write complete — emit result and report stats
    collector.emit(OnDone(file))
    provider.statsReporter.reportState()
}
