package com.wellenix.avozdazueira.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.database.Configuration

/** The app's database `zueira.db`: the saved configurations and the `_current` row. */
@Database(entities = [Configuration::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun configurationDao(): ConfigurationDao
}
