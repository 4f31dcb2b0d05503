/*
 * Deletes, saves and lists audio files through MediaStore, keeping saved files in a Music/Zueira
 * folder. Every operation works on the audio collection given by getAudioContentUri; before
 * Android Q a file is located by its DATA path, from Q on by RELATIVE_PATH and the pending flag.
 * queryAudios turns the cursor rows into AudioItem values through AudioItemEmitter.
 */
package app.audio

import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.wellenix.avozdazueira.R

import java.io.File
import kotlinx.coroutines.CoroutineScope
import java.io.IOException

class AudioFileDeleter(val context: Context) {

    companion object {
        /**
         * From Android Q the external volume is named explicitly; older versions use the fixed
         * external content URI.
         */
        @JvmStatic
        fun getAudioContentUri(): Uri {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri("external")!!
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI!!
            }
        }
    }

    /**
     * Reads the file paths first, because the rows and their DATA column are gone once the records
     * are deleted; after the delete, each path still on disk is removed directly.
     */
    @Throws(IOException::class)
    fun deleteByIds(ids: ArrayList<Long>) {
        ids.toString()
        // One ? per id, e.g. ids [4, 9] give '_id IN (?,?)' with the arguments '4' and '9'.
        val placeholders = List(ids.size) { "?" }.joinToString(",")
        val selection = "${MediaStore.Audio.Media._ID} IN ($placeholders)"
        val selectionArgs = ids.map { it.toString() }.toTypedArray()

        // The cursor is read fully inside use, so it is closed before the delete; a null cursor
        // gives no paths.
        val paths =
            context.contentResolver.query(
                getAudioContentUri(),
                arrayOf(MediaStore.Audio.Media.DATA),
                selection,
                selectionArgs,
                null,
            )?.use { cursor ->
                sequence {
                    while (cursor.moveToNext()) {
                        yield(cursor.getString(0))
                    }
                }.toList()
            } ?: emptyList()

        context.contentResolver.delete(
            getAudioContentUri(),
            selection,
            selectionArgs,
        )

        paths.forEach { path ->
            File(path).takeIf { it.exists() }?.delete()
        }
    }

    /**
     * Saves the cached audio into Music/Zueira through MediaStore under the given name, or under
     * "name (1)", "name (2)"… when the name is taken; the record is removed again if the copy fails.
     * Throws when external storage is not mounted or MediaStore refuses the record.
     */
    @Throws(IOException::class)
    fun saveFile(cacheFile: File, outputName: String) {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            throw IOException(context.getString(R.string.no_external_storage_available_message))
        }
        // Any failure while reading the metadata leaves the title unset
        val title: String? = runCatching {
            MediaMetadataRetriever().use {
                it.setDataSource(cacheFile.absolutePath)
                it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE)
            }
        }.getOrNull()

        val contentValues = ContentValues()
        // A blank name is replaced by the current time in milliseconds.
        val baseName = outputName.trim().ifBlank { System.currentTimeMillis().toString() }
        var trialNumber = 1
        var displayName = baseName
        // The name is tried as is, then "name (1)", "name (2)" and so on, compared without case.
        while (trialNumber < 1000) {
            // Each check looks for displayName with '.mp3' appended; a null cursor counts as a
            // free name.
            val exists = context.contentResolver.query(
                getAudioContentUri(),
                arrayOf(MediaStore.Audio.Media.DISPLAY_NAME),
                "${MediaStore.Audio.Media.DISPLAY_NAME} = ? COLLATE NOCASE",
                arrayOf("$displayName.mp3"),
                null,
            )?.use { it.moveToNext() } ?: false
            // The loop stops at the first free name or once trialNumber reaches 1000; e.g. if
            // 'song.mp3' and 'song (1).mp3' exist, the name becomes 'song (2)'.
            if (!exists) break
            displayName = "$baseName ($trialNumber)"
            trialNumber++
        }
        contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, displayName)
        if (title != null) contentValues.put(MediaStore.Audio.Media.TITLE, title)
        contentValues.put(MediaStore.Audio.Media.ARTIST, "A Voz da Zueira!")
        contentValues.put(MediaStore.Audio.Media.ALBUM, "Zueira")
        contentValues.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg")
        contentValues.put(MediaStore.Audio.Media.SIZE, cacheFile.length())
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, true)
        // MediaStore dates are in seconds.
        val timeSec = System.currentTimeMillis() / 1000
        contentValues.put(MediaStore.Audio.Media.DATE_ADDED, timeSec)
        contentValues.put(MediaStore.Audio.Media.DATE_MODIFIED, timeSec)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Q the folder is given as a relative path and MediaStore places the file; before
            // Q the folder is created here and its absolute file path is stored in DATA.
            contentValues.put(MediaStore.Audio.Media.RELATIVE_PATH, File(Environment.DIRECTORY_MUSIC, "Zueira").path)
            // Hidden from other apps until the copy finishes and is_pending is cleared.
            contentValues.put(MediaStore.Audio.Media.IS_PENDING, 1)
        } else {
            @Suppress("DEPRECATION")
            val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Zueira")
            directory.mkdirs()
            contentValues.put(MediaStore.Audio.Media.DATA, File(directory, "$displayName.mp3").absolutePath)
        }

        val contentResolver = context.contentResolver
        // A null insert result becomes an IOException, so nothing is copied.
        val contentUri = contentResolver.insert(getAudioContentUri(), contentValues)
            ?: throw IOException("Failed to create MediaStore record.")
        try {
            contentResolver.openOutputStream(contentUri)!!.use { output ->
                cacheFile.inputStream().use { it.copyTo(output) }
            }
            // After the copy, Q and later clear IS_PENDING to publish the file; older versions ask
            // the media scanner to index the DATA path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentResolver.update(contentUri, ContentValues().apply { put(MediaStore.Audio.Media.IS_PENDING, 0) }, null, null)
            } else {
                MediaScannerConnection.scanFile(context, arrayOf(contentValues.getAsString(MediaStore.Audio.Media.DATA)), null, null)
            }
        } catch (t: Throwable) {
            // Any failure, including a null output stream from the !! above, deletes the half-made
            // record and rethrows the same error.
            contentResolver.delete(contentUri, null, null)
            throw t
        }
    }

    /**
     * The audios saved under Music/Zueira whose name or title contains the term, in the given
     * order (a MediaStore column and ASC or DESC).
     */
    fun queryAudios(scope: CoroutineScope, term: String, sortField: String, sortOrder: String): List<AudioItem> {
        // Limits rows to the Zueira folder: a prefix match on RELATIVE_PATH from Q, or a DATA path
        // containing /Music/Zueira/ before Q.
        val folder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${MediaStore.Audio.Media.RELATIVE_PATH} LIKE ?" to "${Environment.DIRECTORY_MUSIC}/Zueira%"
        } else {
            "${MediaStore.Audio.Media.DATA} LIKE ?" to "%/${Environment.DIRECTORY_MUSIC}/Zueira/%"
        }
        val selection = "${folder.first} AND (${MediaStore.Audio.Media.DISPLAY_NAME} LIKE ? OR ${MediaStore.Audio.Media.TITLE} LIKE ?)"
        // The term is wrapped in % for a contains match; a % or _ inside the term also acts as a
        // LIKE wildcard.
        val pattern = "%$term%"
        // sortField and sortOrder form the ORDER BY text as given. The emitter gets column indexes
        // 0 to 5 in projection order, and toList drains its sequence inside use, while the cursor
        // is still open.
        return context.contentResolver.query(
            getAudioContentUri(),
            arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DATA,
            ),
            selection,
            arrayOf(folder.second, pattern, pattern),
            "$sortField $sortOrder",
        )?.use { cursor ->
            AudioItemEmitter(cursor, scope, 0, 1, 2, 3, 4, 5).items().toList()
        } ?: emptyList()
    }
}
