/*
 * Tests how the search view model saves, names and loads voice configurations in an in-memory Room
 * database, and how it restores and persists its own state. The view model's state carries the
 * voice, pitch and text. Saving by name stores a copy of it, and loading by name replaces the
 * parameters while keeping the current text. The coroutines started by configLifecycle and
 * configFlow read the stored row at start and save each later change.
 */
package app.viewmodel

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.wellenix.avozdazueira.room.AppDatabase
import app.database.ConfigurationDefaults
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    /**
     * allowMainThreadQueries lets the DAO calls in the test body run on runBlocking's thread
     * without Room refusing them.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val persistence = SearchViewModel(database, ProcessLifecycleOwner.get().lifecycleScope)

    @Test
    fun savedConfigurationsKeepTheParametersAndLoadUnderTheCurrentText() = runBlocking {
        persistence.state = persistence.state.copy(voice = "felipe", pitch = 20f, text = "texto atual")
        persistence.saveConfiguration(" Grave ")
        // The spaces around the name are dropped before it is stored.
        assertEquals(listOf("Grave"), persistence.configurationNames().first())
        // _current is the id that a loaded configuration carries, so it cannot be used as a saved
        // name.
        assertThrows(IllegalArgumentException::class.java) { runBlocking { persistence.saveConfiguration("_current") } }

        persistence.state = persistence.state.copy(voice = "fernanda", pitch = 10f)
        persistence.updateText("outro texto")
        // Subscribing undispatched before the load puts the collector in place first, so the event
        // caused by loadConfiguration is not missed.
        val loaded = async(start = CoroutineStart.UNDISPATCHED) { persistence.events.first() }
        // The lower-case name still finds the configuration saved as Grave; the loaded state takes
        // the saved pitch but keeps the text typed just before.
        persistence.loadConfiguration("grave")
        with(loaded.await()) {
            assertEquals("_current", id)
            assertEquals(20f, pitch)
            assertEquals("outro texto", text)
            assertEquals(this, persistence.state)
        }
        persistence.updateText("depois")
        // After a later text change the loaded voice is still in the mutable state, so the update
        // did not undo the load.
        assertEquals("felipe", persistence.mutableState.value?.voice)
        assertEquals(20f, persistence.state.pitch)
    }

    @Test
    fun theStoredRowIsTakenAtStartButAnOlderSaveNeverComesBackOverTheState() = runBlocking {
        val dao = database.configurationDao()
        dao.save(ConfigurationDefaults.DEFAULT.copy(voice = "felipe", pitch = 6f, text = "antes"))
        // The collector is in place before the two coroutines start, so the event carrying the
        // stored row is seen.
        val restored = async(start = CoroutineStart.UNDISPATCHED) { persistence.events.first() }
        launch(Dispatchers.IO) { persistence.configLifecycle() }
        launch(Dispatchers.IO) { persistence.configFlow() }
        assertEquals("antes", withTimeout(10_000) { restored.await() }.text)
        assertEquals(6f, persistence.state.pitch)

        // Each change is saved; the row of the first save then comes back after the last change.
        persistence.updateText("primeiro")
        // Reads the DAO's flow until it holds the first change and keeps that row, so it can be
        // saved again later.
        val older = dao.observe().first { it?.text == "primeiro" }!!
        persistence.updateText("segundo")
        dao.observe().first { it?.text == "segundo" }
        // Waits up to one second for any event; null means that saving the older row again never
        // reached the state.
        val echoed = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(1_000) { persistence.events.first() } }
        dao.save(older)
        assertNull(echoed.await())
        assertEquals("segundo", persistence.state.text)
        assertEquals(6f, persistence.state.pitch)
        // The two launched coroutines keep collecting forever; cancelling them lets runBlocking
        // return.
        coroutineContext.cancelChildren()
    }
}
