package com.wellenix.avozdazueira.room

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import app.database.Configuration
import kotlinx.coroutines.flow.Flow

/**
 * The saved configurations. The row with id [CURRENT] holds the parameters in use; every other
 * row is a configuration saved under its name (ids compare without case).
 */
@Dao
interface ConfigurationDao {
    @Query("SELECT * FROM configurations WHERE id = :id")
    fun observe(id: String = CURRENT): Flow<Configuration?>

    /** The names of the saved configurations, in order. */
    @Query("SELECT id FROM configurations WHERE id != :current ORDER BY id")
    fun ids(current: String = CURRENT): Flow<List<String>>

    @Query("SELECT * FROM configurations WHERE id = :id")
    suspend fun load(id: String): Configuration?

    @Upsert
    suspend fun save(configuration: Configuration)

    @Query("DELETE FROM configurations WHERE id = :id")
    suspend fun delete(id: String)

    companion object {
        const val CURRENT = "_current"
    }
}
