/*
 * Room entity for one row of the configurations table: a case-insensitive text id as primary key
 * plus nullable voice and audio settings, so any setting may be absent.
 */
package app.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "configurations"
)
data class Configuration(
    @PrimaryKey
    @ColumnInfo(
        name = "id",
        collate = ColumnInfo.NOCASE
    )
    val id: String,

    val text: String?,
    val voice: String?,
    val language: String?,
    val readSpeed: Float?,
    val pitch: Float?,
    val timbre: Float?,
    val variation: Float?,
    val audioSpeed: Float?,
    val reverb: Boolean?,
    val whisper: Boolean?,
    val robotEffect: String?,
    val profile: String?,
    val engineEffect: String?
)
