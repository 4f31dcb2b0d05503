/*
 * Turns MediaStore cursor rows into AudioItem values lazily, reading each column at the index
 * given to the constructor. A column read that throws is reported to Crashlytics and replaced by 0
 * or an empty string, so one bad value does not stop the listing.
 */
package app.audio

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import com.google.firebase.crashlytics.FirebaseCrashlytics


class AudioItemEmitter(
    private val cursor: Cursor,
    private val mediaFilter: CoroutineScope,
    private val idColumn: Int,
    private val nameColumn: Int,
    private val titleColumn: Int,
    private val durationColumn: Int,
    private val sizeColumn: Int,
    private val pathColumn: Int,
) {
    // Yields one item per row until the cursor is exhausted or the scope is no longer active.
    fun items(): Sequence<AudioItem> = sequence {
        // Rows are read only as the sequence is consumed, so it must be drained while the cursor
        // is open; a cancelled scope ends it early with the rows read so far.
        while (cursor.moveToNext() && mediaFilter.isActive) {
            // A failed id falls back to 0, which then also ends the item's contentUri.
            val id = runCatching { cursor.getLong(idColumn) }.getOrElse {
                FirebaseCrashlytics.getInstance().recordException(it)
                0L
            }
            val audioItem =
                AudioItem(
                    id = id,
                    displayName = runCatching { cursor.getString(nameColumn) }.getOrElse {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        ""
                    }.orEmpty(),
                    title = runCatching { cursor.getString(titleColumn) }.getOrElse {
                        // A null name or title becomes an empty string, and titles keep only their
                        // first 320 characters.
                        FirebaseCrashlytics.getInstance().recordException(it)
                        ""
                    }.orEmpty().take(320),
                    duration = runCatching { cursor.getInt(durationColumn) }.getOrElse {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        0
                    },
                    size = runCatching { cursor.getLong(sizeColumn) }.getOrElse {
                        FirebaseCrashlytics.getInstance().recordException(it)
                        0L
                    },
                    contentUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                    absolutePath = runCatching { cursor.getString(pathColumn) }.getOrElse {
                        // contentUri is always built on EXTERNAL_CONTENT_URI with the id; a null
                        // path stays null, and only a failed read gives an empty string.
                        FirebaseCrashlytics.getInstance().recordException(it)
                        ""
                    },
                )
            yield(audioItem)
        }
    }
}
