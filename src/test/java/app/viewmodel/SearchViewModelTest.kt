package app.viewmodel

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.wellenix.avozdazueira.room.AppDatabase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val persistence = SearchViewModel(database, ProcessLifecycleOwner.get().lifecycleScope)

    @Test
    fun savedConfigurationsKeepTheParametersAndLoadUnderTheCurrentText() = runBlocking {
        persistence.state = persistence.state.copy(voice = "felipe", pitch = 20f, text = "texto atual")
        persistence.saveConfiguration(" Grave ")
        assertEquals(listOf("Grave"), persistence.configurationNames().first())
        assertThrows(IllegalArgumentException::class.java) { runBlocking { persistence.saveConfiguration("_current") } }

        persistence.updateText("outro texto")
        val loaded = async { persistence.events.first() }
        persistence.loadConfiguration("grave")
        with(loaded.await()) {
            assertEquals("_current", id)
            assertEquals(20f, pitch)
            assertEquals("outro texto", text)
        }
    }
}
