/*
 * Every row lives in one table, whatever volume or collection the URI names, since only its last
 * segment is read; MediaStore keeps images, video, audio and other files in separate collections.
 */
package zueira.stub

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowEnvironment

/**
 * Stand-in for the platform's MediaStore, which Robolectric does not have: the audio collection
 * (`content://media/<volume>/audio/media`) as a table of rows with their files under the app's
 * external files folder, as MediaStore keeps them under the shared storage. A display name gets
 * the extension of its MIME type, as MediaStore gives it. Tests and the start command register it
 * with [register].
 */
class MediaStoreProvider : ContentProvider() {
    private lateinit var database: SQLiteDatabase
    private val root: File get() = context!!.getExternalFilesDir(null)!!

    override fun onCreate(): Boolean {
        database = SQLiteDatabase.create(null)
        database.execSQL(
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, title TEXT, " +
                "artist TEXT, album TEXT, mime_type TEXT, _size INTEGER, is_music INTEGER, date_added INTEGER, " +
                "date_modified INTEGER, relative_path TEXT, is_pending INTEGER DEFAULT 0, duration INTEGER, _data TEXT)"
        )
        return true
    }

    private fun where(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = uri.lastPathSegment?.toLongOrNull() ?: return selection to args
        val clause = if (selection == null) "_id = ?" else "($selection) AND _id = ?"
        return clause to ((args ?: emptyArray()) + id.toString())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (clause, args) = where(uri, selection, selectionArgs)
        return database.query("audio", projection, clause, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        // Only audio/mpeg gets an extension here; MediaStore matches the extension to any MIME
        // type it knows.
        val extension = if (row.getAsString("mime_type") == "audio/mpeg") ".mp3" else ""
        val name = row.getAsString("_display_name") ?: "audio"
        val displayName = if (extension.isEmpty() || name.endsWith(extension)) name else name + extension
        row.put("_display_name", displayName)
        if (!row.containsKey("_data")) {
            // Without relative_path the file goes in a folder named for the volume; MediaStore
            // puts audio under Music/ by default.
            val folder = File(root, row.getAsString("relative_path") ?: MediaStore.VOLUME_EXTERNAL)
            folder.mkdirs()
            row.put("_data", File(folder, displayName).absolutePath)
        }
        val id = database.insertOrThrow("audio", null, row)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (clause, args) = where(uri, selection, selectionArgs)
        return database.update("audio", values, clause, args)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (clause, args) = where(uri, selection, selectionArgs)
        database.query("audio", arrayOf("_data"), clause, args, null, null, null).use {
            while (it.moveToNext()) File(it.getString(0)).delete()
        }
        return database.delete("audio", clause, args)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = query(uri, arrayOf("_data"), null, null, null).use { if (it.moveToFirst()) it.getString(0) else null }
            ?: throw java.io.FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    /**
     * Fixed here for every URI; MediaStore answers a row's own MIME type, or a directory type for
     * a collection.
     */
    override fun getType(uri: Uri) = "audio/mpeg"

    /** The audios of the last delete request, deleted once the user allows it. */
    private var pendingDelete = emptyList<Uri>()

    /**
     * MediaStore.createDeleteRequest: the system's confirmation as a PendingIntent; the audios go
     * when the user allows it ([approveDeleteRequest]).
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != "create_delete_request") return null
        val clip = extras!!.getParcelable("clip_data", ClipData::class.java)!!
        pendingDelete = (0 until clip.itemCount).map { clip.getItemAt(it).uri }
        val confirmation = PendingIntent.getActivity(context, 0, Intent("zueira.stub.DELETE_REQUEST"), PendingIntent.FLAG_IMMUTABLE)
        return Bundle().apply { putParcelable("result", confirmation) }
    }

    /** The user taps "Allow" in the system's dialog: the requested audios are deleted. */
    fun approveDeleteRequest() {
        pendingDelete.forEach { delete(it, null, null) }
        pendingDelete = emptyList()
    }

    companion object {
        /** Mounts the shared storage and registers the stand-in under MediaStore's authority. */
        fun register(): MediaStoreProvider {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            return Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
        }
    }
}
