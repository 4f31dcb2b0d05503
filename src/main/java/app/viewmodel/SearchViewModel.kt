package app.viewmodel

import androidx.lifecycle.LifecycleCoroutineScope
import app.database.Configuration
import com.wellenix.avozdazueira.room.AppDatabase
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.database.ConfigurationDefaults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class SearchViewModel(
    val database: AppDatabase,
    val lifecycle: LifecycleCoroutineScope
) {
    var state: Configuration = ConfigurationDefaults.DEFAULT
    val lock = Any()
    var pendingState: Configuration? = null
    /**
     * Starts as null, so collectors see null until the first updateText.
     */
    val mutableState = MutableStateFlow<Configuration?>(null)
    /**
     * With one slot and DROP_OLDEST, tryEmit always succeeds and only the newest unread event is
     * kept. Replay 0 means late subscribers miss earlier events.
     */
    val events = MutableSharedFlow<Configuration>(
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

    private val dao get() = database.configurationDao()

    /** The names of the saved configurations, in order. */
    fun configurationNames(): Flow<List<String>> = dao.ids()

    /**
     * Follows the stored current row: until the app saves a change itself (pendingState), a row
     * that differs from the state becomes the state and is announced on events, as at start. After
     * that every row is the echo of one of the app's own saves, and the state is as new or newer.
     */
    suspend fun configLifecycle() {
        dao.observe().filterNotNull().collect { stored ->
            val changed = synchronized(lock) {
                (pendingState == null && stored != state).also { if (it) state = stored }
            }
            if (changed) events.emit(stored)
        }
    }

    /** Stores every change of the current parameters as the current row; pendingState is the last one. */
    suspend fun configFlow() {
        mutableState.filterNotNull().collect {
            synchronized(lock) { pendingState = it }
            dao.save(it)
        }
    }

    /** Saves the current parameters under the name, without the text. */
    suspend fun saveConfiguration(name: String) {
        require(name.isNotBlank() && name != ConfigurationDefaults.DEFAULT.id) { "Invalid name" }
        dao.save(state.copy(id = name.trim(), text = ""))
    }

    /** Loads a saved configuration as the current parameters (so it is saved as the current row), keeping the current text. */
    suspend fun loadConfiguration(name: String) {
        dao.load(name)?.let {
            val loaded = synchronized(lock) {
                it.copy(id = ConfigurationDefaults.DEFAULT.id, text = state.text).also { current ->
                    state = current
                    mutableState.value = current
                }
            }
            events.tryEmit(loaded)
        }
    }

    suspend fun deleteConfiguration(name: String) = dao.delete(name)
}
