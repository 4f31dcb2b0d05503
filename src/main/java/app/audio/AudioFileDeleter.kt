package app.audio

import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import java.io.File
import java.io.IOException

class AudioFileDeleter(private val context: Context) {

    companion object {
        @JvmStatic
        fun getAudioContentUri(): Uri {
            // API 29 and up use the "external" volume URI.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Audio.Media.getContentUri("external")!!
            } else {
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI!!
            }
        }
    }

    @Throws(IOException::class)
    fun deleteByIds(ids: ArrayList<Long>) {
        ids.toString()
        // One ? per id, so ids are bound as arguments and not spliced into the SQL.
        val placeholders = List(ids.size) { "?" }.joinToString(",")
        val selection = "${MediaStore.Audio.Media._ID} IN ($placeholders)"
        val selectionArgs = ids.map { it.toString() }.toTypedArray()

        // Paths are read first because the rows are gone after delete.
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

        // Files left on disk are deleted afterwards; a false result from delete is ignored.
        paths.forEach { path ->
            File(path).takeIf { it.exists() }?.delete()
        }
    }
}
