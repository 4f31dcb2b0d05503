/*
 * Checks how ElsaLiaViewModel lists, filters and orders audios saved through AudioFileDeleter. The
 * init block registers MediaStoreProvider, grants READ_MEDIA_AUDIO and saves three titles from one
 * 100-byte cache file, so every test starts with "Bom dia.mp3", "Outra piada.mp3" and "Piada do
 * pato.mp3". The sort field and order are read from the preference keys elsaLiaSortField and
 * elsaLiaSortOrder, which are set before each search.
 */
package app.compose.actions

import android.Manifest
import android.app.Application
import android.content.Context
import android.provider.MediaStore
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioFileDeleter
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import billing.BillingManager
import java.io.File
import java.util.concurrent.TimeUnit
import mediaplayer.MediaPlayerController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import zueira.stub.MediaStoreProvider

@RunWith(RobolectricTestRunner::class)
class ElsaLiaViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val owner = ProcessLifecycleOwner.get()
    private val settings = SettingsStore({ context.getSharedPreferences("app.preferences", Context.MODE_PRIVATE) }, owner.lifecycleScope)
    private val remoteConfig = RemoteConfig(owner.lifecycleScope)
    private val store = AudioFileDeleter(context)
    private val viewModel = ElsaLiaViewModel(
        context, store, MediaPlayerController { ExoPlayer.Builder(context).build() }, settings,
        ads.AdManager(context, owner, settings, remoteConfig, BillingManager(context, owner, settings)),
    )

    init {
        MediaStoreProvider.register()
        shadowOf(context).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val audio = File(context.cacheDir, "zueira.mp3").apply { writeBytes(ByteArray(100)) }
        listOf("Piada do pato", "Bom dia", "Outra piada").forEach { store.saveFile(audio, it) }
    }

    private fun listed(): List<String> {
        // Idles the main looper until searchJob is null, meaning the last search has finished and
        // audios holds its result.
        while (viewModel.searchJob != null) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
        return viewModel.audios.map { it.mediaItem.displayName }
    }

    @Test
    fun savedAudiosAreListedSearchedAndSorted() {
        settings.prefs.edit().putString("elsaLiaSortField", MediaStore.Audio.Media.DISPLAY_NAME).putString("elsaLiaSortOrder", "ASC").commit()
        viewModel.setSearchTerm("")
        assertEquals(listOf("Bom dia.mp3", "Outra piada.mp3", "Piada do pato.mp3"), listed())

        // Matching ignores case: "piada" finds both "Outra piada" and "Piada do pato".
        viewModel.setSearchTerm("piada")
        assertEquals(listOf("Outra piada.mp3", "Piada do pato.mp3"), listed())

        settings.prefs.edit().putString("elsaLiaSortOrder", "DESC").commit()
        // Changing the order in preferences does not reorder the list by itself; search(true)
        // reruns the search with the current term.
        viewModel.search(true)
        assertEquals(listOf("Piada do pato.mp3", "Outra piada.mp3"), listed())

        // A term that matches nothing leaves an empty list.
        viewModel.setSearchTerm("nada disso")
        assertEquals(emptyList<String>(), listed())
    }
}
