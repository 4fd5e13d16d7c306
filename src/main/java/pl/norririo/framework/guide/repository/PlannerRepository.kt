/*
 * Manages the planner table, which pairs item ids with a PlannerType. Reads go through the shared
 * plannerSqlBuilder and the inherited loader or conversion helpers. Writes open the current
 * Treespot database and insert or delete one row directly. Every public method is @Synchronized on
 * the repository instance, so setting filters on the single builder field and building the query
 * happen for one caller at a time. The reactive variants return Single, while the simple variants
 * return plain values.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Single
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseUtils.insert
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.PlannerConverter
import pl.norririo.framework.guide.entities.Planner
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.PlannerSqlBuilder
import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

class PlannerRepository(converter: Converter<Planner> = PlannerConverter()): Repository<Planner>(
    converter,
    TreespotDatabaseManager
) {

    private val plannerSqlBuilder = PlannerSqlBuilder()

    /**
     * Filters on the planner type's text and converts the matching rows to Planner entities.
     */
    @Synchronized
    fun loadItems(plannerType: PlannerType) =
        plannerSqlBuilder.withType()
            .filterByType { FilterOption.EQ(it, plannerType.text) }
            .run { getAndConvertItems(buildSql()) }

    /**
     * Runs the same query as loadItems, but through the non-reactive conversion path.
     */
    @Synchronized
    fun simpleLoadItems(plannerType: PlannerType) =
        plannerSqlBuilder.withType()
            .filterByType { FilterOption.EQ(it, plannerType.text) }
            .run { simpleGetAndConvertItems(buildSql()) }

    /**
     * Counts the rows of the builder's current query without converting them.
     */
    @Synchronized
    fun itemsInPlanner() : Single<Int> =
        loader.load(plannerSqlBuilder.buildSql())
            .map { it.count }

    /**
     * Items checked through this overload are always looked up with the REGULAR_TREESPOT type.
     */
    @Synchronized
    fun isInPlanner(item: AbstractSimpleItem) : Single<Boolean> =
        isInPlanner(item.id, PlannerType.REGULAR_TREESPOT)

    @Synchronized
    fun isInPlanner(id: Int, type: PlannerType): Single<Boolean> =
        loader.load(plannerSqlBuilder.filterByType { FilterOption.EQ(it, type.text) }
            .filterById { FilterOption.EQ(it, id) }
            .buildSql(true))
            .map { it.count > 0 }

    /**
     * If simpleLoad returns null, the answer is false; use closes the result after its rows are
     * counted.
     */
    @Synchronized
    fun simpleIsInPlanner(id: Int, type: PlannerType)  =
        loader.simpleLoad(plannerSqlBuilder.filterByType { FilterOption.EQ(it, type.text) }
            .filterById { FilterOption.EQ(it, id) }
            .buildSql(true))
            ?.use {
                it.count > 0
            } ?: false

    @Synchronized
    fun addToPlanner(id: Int, type: PlannerType) {
        TreespotDatabaseManager.currentDatabase.useDatabase {
            insertToDatabase(it,id, type)
        }
    }

    @Synchronized
    fun removeFromPlanner(id: Int, type: PlannerType) {
        TreespotDatabaseManager.currentDatabase.useDatabase {
            deleteFromDatabase(it, id, type)
        }
    }

    /**
     * Column names are taken by stripping the table prefix, so the row stores the id and the type
     * text under the planner table's own columns.
     */
    @Synchronized
    private fun insertToDatabase(helper: TreespotDatabaseHelper, id: Int, type: PlannerType) {
            helper.writableDatabase.run {
                insert(
                    "planner",
                    "planner.id".removeTableName() to id,
                    "planner.type".removeTableName() to type.text
                )
            }
    }

    /**
     * A row is deleted only when both id and type match, so removing one type leaves the same id
     * in place under other types; for example, id 7 is passed as the argument string "7".
     */
    @Synchronized
    private fun deleteFromDatabase(helper: TreespotDatabaseHelper, id: Int, type: PlannerType) {
            helper.writableDatabase.run {
                delete(
                    "planner",
                    "planner.id = ? and planner.type = ?",
                    arrayOf(id.toString(), type.text)
                )
            }
    }
}
