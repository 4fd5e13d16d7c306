/*
 * Loads Multimedia rows for an item or by id through the Repository base, shaping each query with
 * MultimediaSqlBuilder. The single-row loader inspects the open database first, runs on a
 * GlobalScope coroutine and reports back through the Single's emitter.
 */
package pl.norririo.framework.guide.repository.multimediaRepository

import io.reactivex.Single

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.MultimediaConverter
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

@Deprecated(message = "Use ItemMultimediaRepository")
open class MultimediaRepository(converter: Converter<Multimedia> = MultimediaConverter())
    : Repository<Multimedia>(converter, TreespotDatabaseManager), MultimediaProvider {


    /**
     * Only adds the item-id filter, so the caller's builder decides columns and sorting; the
     * result comes back synchronously.
     */
    override fun simpleLoadMultimedias(itemId: Int, sql: MultimediaSqlBuilder): List<Multimedia> {
        return simpleGetAndConvertItems(sql.filterByItemId { FilterOption.EQ(it, itemId) }.buildSql())
    }

    /**
     * A caller-supplied builder is run as given, with no item-id filter added.
     */
    fun loadMultimedias(itemId: Int, sql: SqlBuilder = multimediaSqlBuilder.filterByItemId { FilterOption.EQ(it, itemId) }): Single<List<Multimedia>> {
        return getAndConvertItems(sql.buildSql())
    }




    fun loadMultimedia(id: Int): Single<Multimedia> {
        return Single.create<Multimedia> { emitter ->
            GlobalScope.launch (DispatcherProvider.IO) {

                try {
                TreespotDatabaseManager.currentDatabase.useDatabase {

                    val hasTable = it.hasTable("multimedia_translation")

                    val sql = MultimediaSqlBuilder().withAuthor()
                            .withType()
                            .withItemId()
                    // Title is requested only when multimedia_translation exists; otherwise the
                    // query has author, type and item id alone.
                    if (hasTable) {
                        sql.withTitle()
                    }
                    sql.filterById { FilterOption.EQ(it, id) }
                    // blockingGet holds the coroutine until the nested Single finishes and
                    // rethrows its error, which the catch below forwards to the emitter.
                    val item = getAndConvertItem(sql.buildSql()).blockingGet()
                    emitter.onSuccess(item)
                }
                } catch (e: Exception) {
                    emitter.onError(e)
                }

            }
        }
    }

    companion object {

        /**
         * A getter, not a stored value, so every access builds a new builder and filters added by
         * one caller never carry into the next.
         */
        val multimediaSqlBuilder: MultimediaSqlBuilder get() = MultimediaSqlBuilder()
                .withAuthor()
                .withType()
                .withTitle()
                .withItemId()
                .sortByOrdinary { SortOption.ASC(it) }

    }


}
