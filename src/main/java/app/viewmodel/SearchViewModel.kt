package app.viewmodel

import androidx.lifecycle.r
import com.wellenix.avozdazueira.room.AppDatabase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.database.ConfigurationDefaults
import app.database.ConfigurationEntity

class SearchViewModel(
    val database: AppDatabase,
    val lifecycle: r
) {
    var state: ConfigurationEntity = ConfigurationDefaults.DEFAULT
    val lock = Any()
    var pendingState: ConfigurationEntity? = null
    /**
     * Starts as null, so collectors see null until the first updateText.
     */
    val mutableState = MutableStateFlow<ConfigurationEntity?>(null)
    /**
     * With one slot and DROP_OLDEST, tryEmit always succeeds and only the newest unread event is
     * kept. Replay 0 means late subscribers miss earlier events.
     */
    val events = MutableSharedFlow<ConfigurationEntity>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    fun updateText(text: String) {
        // Locked so that state and mutableState change together and concurrent edits cannot
        // overwrite each other.
        synchronized(lock) {
            val configurationEntityCopy = state.copy(text = text)
            state = configurationEntityCopy
            mutableState.value = configurationEntityCopy
        }
    }
}
