/*
 * Exercises the Room configuration DAO against an in-memory AppDatabase. Saved rows are listed by
 * id without the ConfigurationDao.CURRENT row, and that row is read back through observe. A save
 * whose id differs only in case replaces the earlier row, and delete removes a row.
 */
package com.wellenix.avozdazueira.room

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.Configuration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConfigurationDaoTest {
    /**
     * Being in memory, each test instance starts with an empty database. allowMainThreadQueries
     * lets runBlocking call the DAO on Robolectric's main test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()
    private val dao = database.configurationDao()

    @After
    fun close() = database.close()

    /**
     * Only id and text vary; the other columns are fixed, so rows differ in nothing else.
     */
    private fun configuration(id: String, text: String? = null) =
        Configuration(id, text, "felipe", null, 50f, null, null, null, null, true, null, null, null, null)

    @Test
    fun savedConfigurationsAreListedApartFromTheCurrentRow() = runBlocking {
        dao.save(configuration(ConfigurationDao.CURRENT, "current text"))
        dao.save(configuration("zeta"))
        dao.save(configuration("Alpha", "first"))
        assertEquals(listOf("Alpha", "zeta"), dao.ids().first())
        assertEquals("current text", dao.observe().first()?.text)

        // Ids compare without case, so saving "ALPHA" replaces "Alpha".
        dao.save(configuration("ALPHA", "replaced"))
        assertEquals("replaced", dao.load("alpha")?.text)
        assertEquals(1, dao.ids().first().count { it.equals("alpha", ignoreCase = true) })

        dao.delete("zeta")
        assertNull(dao.load("zeta"))
    }
}
