/*
 * Checks that ShowRepository lists only film shows with their title and duration: after an empty
 * database is created, three shows with their names are inserted, and a hand-built SqlBuilder over
 * the show table joins the names and filters on the film type. The list creator's observer is
 * attached before the query is pushed, and the single emitted list is compared with the two
 * movies.
 */
package pl.norririo.framework.repertoire.repository

import kotlin.time.Duration.Companion.minutes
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
import pl.norririo.framework.repertoire.entities.ShowType
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

@RunWith(RobolectricTestRunner::class)
class ShowRepositoryTest {

    @Test
    fun listsTheFilmsWithTheirTitleAndDuration() = runBlocking(Dispatchers.IO) {
        // The database refuses queries on the main thread.
        val configuration = DatabaseConfiguration(basePort = 45, baseUrl = "https://bike-portal.example/")
        DatabaseApplication.initialize(DatabaseInitializator(RuntimeEnvironment.getApplication(), object : AbstractDatabaseSettings() {}))
        TreespotDatabaseManager.initialize(DatabaseManagerInitializator(RuntimeEnvironment.getApplication(), listOf(configuration)))
        TreespotDatabaseManager.createDatabase()
        TreespotDatabaseManager.currentDatabase.treespotDatabaseHelper.writableDatabase.apply {
            // Durations are 70 + i * 10, giving Ida 70, Wesele 80 and Rejs 90.
            listOf(Triple(1, "Ida", "movie"), Triple(2, "Wesele", "play"), Triple(3, "Rejs", "movie")).forEachIndexed { i, (id, name, type) ->
                insertOrThrow("item_translation", "item_id" to id, "name" to name)
                // Films are stored as "movie"; the check below holds only if ShowType.FILM.text
                // matches it.
                insertOrThrow("show", "item_id" to id, "type" to type, "duration" to 70 + i * 10)
            }
        }
        val repository = ShowRepository()
        val shows = repository.showListCreator.observable.test()

        repository.showListCreator.pushToRelay(object : SqlBuilder("show") {
            // The id column of this query is the show's item_id.
            override val idColumn: String? = "show.item_id"

            init {
                addJoin("JOIN item_translation ON item_translation.item_id = show.item_id")
                // The type, name and duration columns are the ones the listed shows are read from.
                addColumns("show.type", "item_translation.name", "show.duration")
                addFilterOption(FilterOption.EQ("show.type", ShowType.FILM.text))
            }
        })

        shows.awaitCount(1)
        // Wesele is dropped by the type filter, and each stored number comes back as minutes, so
        // 70 becomes 70.minutes.
        assertEquals(listOf("Ida" to 70.minutes, "Rejs" to 90.minutes), shows.values().single().map { it.title to it.duration })
    }
}
