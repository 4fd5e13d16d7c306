/*
 * Runs the database update task against the stub server on a freshly created database, then checks
 * that the trip table holds the server's trips and that the recorded update time is the stub's
 * last-modified value. Setup keeps a fixed order: DatabaseApplication first, then
 * TreespotDatabaseManager with a single configuration, then createDatabase.
 */
package pl.norririo.framework.core_treespot_framework.backgroundTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import server.StubData
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class DownloadDatabaseTaskTest {

    /**
     * The rule serves the data of StubData for the length of each test.
     */
    @get:Rule
    val stub = StubServerRule()

    @Test
    fun updateReplacesTheTripRowsAndRecordsTheUpdateTime() = runBlocking(Dispatchers.IO) {
        // The database refuses queries on the main thread.
        val configuration = DatabaseConfiguration(basePort = 45, baseUrl = "https://bike-portal.example/")
        // The update's finish is broadcast through the app context.
        Core.appContext = RuntimeEnvironment.getApplication()
        // An empty anonymous subclass gives the database the base settings with nothing
        // overridden.
        DatabaseApplication.initialize(DatabaseInitializator(RuntimeEnvironment.getApplication(), object : AbstractDatabaseSettings() {}))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(RuntimeEnvironment.getApplication(), listOf(configuration)))
        // The bundled assets hold trips 20 and 21; the server's dump holds 20, 21 and 22.
        TreespotDatabaseManager.createDatabase()

        // The empty receiver ignores the task's progress states; only the database afterwards is
        // checked.
        DownloadDatabaseTask(TreespotTaskConstants.UPDATE_DATABASE_TASK, TreespotDatabaseManager).execute({ })

        // The item ids are read through generateSequence, which stops when moveToNext returns
        // false; use closes the cursor.
        val trips = TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.readableDatabase
            .rawQuery("SELECT item_id FROM trip ORDER BY item_id", arrayOf()).use { cursor ->
                generateSequence { if (cursor.moveToNext()) cursor.getInt(0) else null }.toList()
            }
        // The query sorts by item_id, so the stub's trip ids must come in ascending order for the
        // lists to match.
        assertEquals(StubData.trips.map { it.id }, trips)
        assertEquals(StubData.lastModified, TreespotDatabaseManager.lastUpdateTime)
    }
}
