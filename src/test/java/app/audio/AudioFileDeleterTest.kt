/*
 * Checks AudioFileDeleter against the media store. The test saves copies of one cache file under
 * chosen titles, reads the rows back through the content resolver, compares their bytes and then
 * deletes rows by id. MediaStoreProvider.register() runs in init, before any test method queries
 * the resolver.
 */
package app.audio

import android.provider.MediaStore
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zueira.stub.MediaStoreProvider

@RunWith(RobolectricTestRunner::class)
class AudioFileDeleterTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val store = AudioFileDeleter(context)

    init {
        MediaStoreProvider.register()
    }

    /**
     * Lists only finished rows (IS_PENDING = 0) as id, display name and relative path. They are
     * ordered by _ID, so index 0 is the first save, and the sequence stops when moveToNext()
     * returns false.
     */
    private fun saved(): List<Triple<Long, String, String>> = context.contentResolver.query(
        AudioFileDeleter.getAudioContentUri(),
        arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.RELATIVE_PATH),
        "${MediaStore.Audio.Media.IS_PENDING} = 0", null, MediaStore.Audio.Media._ID,
    )!!.use { generateSequence { if (it.moveToNext()) Triple(it.getLong(0), it.getString(1), it.getString(2)) else null }.toList() }

    @Test
    fun savedAudiosGoToMusicZueiraUnderFreeNamesAndCanBeDeleted() {
        val audio = File(context.cacheDir, "zueira.mp3").apply { writeBytes(ByteArray(1000) { it.toByte() }) }
        store.saveFile(audio, "Piada")
        // This title differs from the first only in case, and the assertion below expects "piada
        // (1).mp3", so the check for a taken name ignores case.
        store.saveFile(audio, "piada")
        store.saveFile(audio, " ")
        val rows = saved()
        assertEquals(listOf("Piada.mp3", "piada (1).mp3"), rows.take(2).map { it.second })
        // The blank title still yields a row, but its name is not checked.
        assertEquals(3, rows.size)
        assertEquals("Music/Zueira", rows.first().third)
        val copy = context.contentResolver.openInputStream(AudioFileDeleter.getAudioContentUri().buildUpon().appendPath("${rows.first().first}").build())!!
        assertArrayEquals(audio.readBytes(), copy.use { it.readBytes() })

        // Removing the first and third ids must leave just the second row.
        store.deleteByIds(arrayListOf(rows[0].first, rows[2].first))
        assertEquals(listOf("piada (1).mp3"), saved().map { it.second })
    }
}
