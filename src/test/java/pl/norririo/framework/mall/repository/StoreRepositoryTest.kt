/*
 * Checks that StoreRepository lists the stores of one category: it creates an empty database,
 * inserts three stores with their names and category links, then pushes a StoreSqlBuilder filtered
 * by category into the repository's list creator and reads the single list it emits. The observer
 * is attached before the push, so the emitted list cannot be missed.
 */
package pl.norririo.framework.mall.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerInitializator
import pl.norririo.framework.core_database.databaseUtils.insertOrThrow
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.mall.StoreSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

@RunWith(RobolectricTestRunner::class)
class StoreRepositoryTest {

    @Test
    fun listsTheStoresOfACategory() = runBlocking(Dispatchers.IO) {
        // The database refuses queries on the main thread.
        val configuration = DatabaseConfiguration(basePort = 45, baseUrl = "https://bike-portal.example/")
        // The same setup order as elsewhere: database application, then the manager, then
        // createDatabase, before any row is written.
        DatabaseApplication.initialize(DatabaseInitializator(RuntimeEnvironment.getApplication(), object : AbstractDatabaseSettings() {}))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(RuntimeEnvironment.getApplication(), listOf(configuration)))
        TreespotDatabaseManager.createDatabase()
        TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.writableDatabase.apply {
            listOf(1 to "Sklep rowerowy", 2 to "Kawiarnia", 3 to "Serwis rowerów").forEach { (id, name) ->
                insertOrThrow("store", "id" to id, "level" to id)
                insertOrThrow("store_translation", "store_id" to id, "name" to name)
            }
            // Category 5 holds the bicycle shop and the service, category 6 the cafe.
            listOf(1 to 5, 2 to 6, 3 to 5).forEach { (store, category) ->
                insertOrThrow("store_has_category", "store_id" to store, "store_category_id" to category)
            }
        }
        val repository = StoreRepository()
        // test() subscribes a TestObserver before anything is pushed.
        val stores = repository.storeListCreator.observable.test()

        // withName selects the name column the listed stores read, and the filter keeps category
        // 5.
        repository.storeListCreator.pushToRelay(StoreSqlBuilder().withName().filterByCategoryId { FilterOption.EQ(it, 5) })

        // Blocks until the first list arrives, since the query runs off the test thread.
        stores.awaitCount(1)
        // single() demands exactly one emission; the two stores of category 5 come in id order, 1
        // then 3.
        assertEquals(listOf("Sklep rowerowy", "Serwis rowerów"), stores.values().single().map { it.name })
    }
}
