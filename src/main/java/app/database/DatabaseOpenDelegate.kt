/*
 * Supplies the open-time callbacks for the single configurations table of AppDatabase_Impl. One
 * callback creates the table and the identity row, one drops the table, two pass the connection on
 * to the database and to DatabaseSetup, and one checks the live schema against a hard-coded
 * description. The CREATE statement, the column map used for validation and the Configuration
 * entity must describe the same columns, or validation fails.
 */
package app.database

import androidx.recyclerview.widget.c0_2
import com.wellenix.avozdazueira.room.AppDatabase_Impl
import common.Utils
import schema.TableColumn
import schema.TableInfo
import setup.DatabaseSetup
import sql.SqlUtil
import sqlite.SQLiteConnection
import validation.ValidationResult

/**
 * Creates, drops and validates the `configurations` table of [AppDatabase_Impl].
 */
class DatabaseOpenDelegate(val database: AppDatabase_Impl) : c0_2(2, "2d280907f3a9ef7ec61e5ac656024b6c", "dd17c4d23fb71bcdf4d8baab00ef6ca1") {
    override fun a(connection: SQLiteConnection) {
        SqlUtil.execute(connection, "CREATE TABLE IF NOT EXISTS `configurations` (`id` TEXT NOT NULL COLLATE NOCASE, `text` TEXT, `voice` TEXT, `language` TEXT, `readSpeed` REAL, `pitch` REAL, `timbre` REAL, `variation` REAL, `audioSpeed` REAL, `reverb` INTEGER, `whisper` INTEGER, `robotEffect` TEXT, `profile` TEXT, `engineEffect` TEXT, PRIMARY KEY(`id`))")
        SqlUtil.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed row id 42 keeps a single identity row when this runs
        // again; its hash string is the same one passed to the superclass constructor, so the two
        // must change together.
        SqlUtil.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2d280907f3a9ef7ec61e5ac656024b6c')")
    }

    override fun c(connection: SQLiteConnection) {
        // Only the data table is dropped; room_master_table is left in place.
        SqlUtil.execute(connection, "DROP TABLE IF EXISTS `configurations`")
    }

    override fun r(connection: SQLiteConnection) = Unit

    override fun s(connection: SQLiteConnection) {
        database.internalOnOpen(connection)
    }

    override fun t(connection: SQLiteConnection) = Unit

    override fun u(connection: SQLiteConnection) {
        DatabaseSetup.initialize(connection)
    }

    /**
     * Returns a valid result with a null message when the live table equals the expected
     * description; otherwise the message embeds both descriptions for comparison.
     */
    override fun v(connection: SQLiteConnection): ValidationResult {
        // id is the only entry with first argument 1 and fifth argument true, matching its PRIMARY
        // KEY and NOT NULL in the CREATE statement.
        val columns = linkedMapOf(
            "id" to TableColumn(1, "id", "TEXT", null, true, 1),
            "text" to TableColumn(0, "text", "TEXT", null, false, 1),
            "voice" to TableColumn(0, "voice", "TEXT", null, false, 1),
            "language" to TableColumn(0, "language", "TEXT", null, false, 1),
            "readSpeed" to TableColumn(0, "readSpeed", "REAL", null, false, 1),
            "pitch" to TableColumn(0, "pitch", "REAL", null, false, 1),
            "timbre" to TableColumn(0, "timbre", "REAL", null, false, 1),
            "variation" to TableColumn(0, "variation", "REAL", null, false, 1),
            "audioSpeed" to TableColumn(0, "audioSpeed", "REAL", null, false, 1),
            "reverb" to TableColumn(0, "reverb", "INTEGER", null, false, 1),
            "whisper" to TableColumn(0, "whisper", "INTEGER", null, false, 1),
            "robotEffect" to TableColumn(0, "robotEffect", "TEXT", null, false, 1),
            "profile" to TableColumn(0, "profile", "TEXT", null, false, 1),
            "engineEffect" to TableColumn(0, "engineEffect", "TEXT", null, false, 1)
        )
        val expectedTableInfo = TableInfo("configurations", columns, linkedSetOf(), linkedSetOf())
        val tableInfo = Utils.readTableInfo(connection, "configurations")

        when {
            expectedTableInfo == tableInfo -> return ValidationResult(null, true)
            else -> return ValidationResult("configurations(com.wellenix.avozdazueira.room.Configuration).\n Expected:\n$expectedTableInfo\n Found:\n$tableInfo", false)
        }
    }
}
