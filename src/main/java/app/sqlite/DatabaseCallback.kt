/*
 * Base for database lifecycle callbacks. Subclasses report size and count figures and handle
 * create, upgrade, open and downgrade, any of which may throw IOException; onConfigure is an
 * optional hook that does nothing by default. The version integer also serves as a bit set that
 * hasFlag tests. A static helper removes a database file by name.
 */
package app.sqlite

import android.database.sqlite.SQLiteDatabase
import app.db.SupportDatabase
import java.io.File
import java.io.IOException

abstract class DatabaseCallback(var version: Int) {

    /**
     * The no-argument form starts with version 0, so hasFlag is false for every nonzero flag.
     */
    constructor() : this(0)

    abstract val size: Int

    abstract val rowCount: Int

    abstract fun getTableCount(): Int

    abstract val keyCount: Int

    abstract val entryCount: Int

    open fun hasFlag(flag: Int): Boolean {
        // True only when every bit of flag is set in version. For example, version 6 (binary 110)
        // gives true for flag 2 and false for flag 3; flag 0 is always true.
        return (this.version and flag) == flag
    }

    open fun onConfigure(supportDatabase: SupportDatabase) {
    }

    @Throws(IOException::class)
    abstract fun onCreate(supportDatabase: SupportDatabase)

    @Throws(IOException::class)
    abstract fun onUpgrade(supportDatabase: SupportDatabase, oldVersion: Int, newVersion: Int)

    @Throws(IOException::class)
    abstract fun onOpen(supportDatabase: SupportDatabase)

    @Throws(IOException::class)
    abstract fun onDowngrade(supportDatabase: SupportDatabase, oldVersion: Int, newVersion: Int)

    companion object {
        // Deletes the database file, unless the name is in-memory or blank.
        @JvmStatic
        fun deleteDatabase(fileName: String) {
            if (!fileName.equals(":memory:", ignoreCase = true)) {
                val text: CharSequence = fileName
                var start = 0
                var startFound = false
                var end = text.length - 1
                // Trims characters at or below space from both ends, as String.trim does. For "
                // a.db " the loop stops at start 2 and end 5; for an all-blank name, start passes
                // end.
                while (start <= end) {
                    val isBlank = text[if (!startFound) start else end] <= ' '
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true
                        } else {
                            start++
                        }
                    } else if (!isBlank) {
                        break
                    } else {
                        end--
                    }
                }
                // An empty or all-blank name returns here, before any file is touched.
                if (text.subSequence(start, end + 1).toString().length == 0) {
                    return
                }
                try {
                    // The untrimmed name is used for the file. Android's deleteDatabase also
                    // removes the journal and WAL side files, and any exception it throws is
                    // ignored.
                    SQLiteDatabase.deleteDatabase(File(fileName))
                } catch (e: Exception) {
                }
            }
        }
    }
}
