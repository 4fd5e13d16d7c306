/*
 * Stores wardrobe collections as rows of the "collection" table and reads them back as
 * WardrobeCollection objects. Reads build SQL with a shared WardrobeCollectionSqlBuilder and hand
 * it to the inherited getAndConvertItems or getAndConvertItem, which return Singles. Writes open
 * the current database through TreespotDatabaseManager and run an insert, update or delete on its
 * writable handle. Every method locks the repository instance, so writes from different threads
 * run one at a time.
 */
package pl.norririo.framework.mall.repository.wardrobe

import io.reactivex.Single

import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_database.databaseUtils.insert
import pl.norririo.framework.core_database.databaseUtils.update
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.mall.converter.wardrobe.WardrobeCollectionConverter
import pl.norririo.framework.mall.entity.wardrobe.WardrobeCollection
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.mall.wardrobe.WardrobeCollectionSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

/**
 * The converter turns query rows into WardrobeCollection objects; callers may pass their own, and
 * WardrobeCollectionConverter is the default.
 */
class WardrobeCollectionRespository(converter: Converter<WardrobeCollection> = WardrobeCollectionConverter()) : Repository<WardrobeCollection>(converter, TreespotDatabaseManager) {

    /**
     * Both read methods and no other member use this one builder instance.
     */
    private val changingRoomCollectionSqlBuilder = WardrobeCollectionSqlBuilder()

    @Synchronized
    fun loadCollections(): Single<List<WardrobeCollection>> {
        return getAndConvertItems(changingRoomCollectionSqlBuilder.withName().buildSql())
    }

    @Synchronized
    fun loadCollection(id: Int): Single<WardrobeCollection> {
        // The id becomes a string for the equality filter, so id 7 filters on "7".
        return getAndConvertItem(changingRoomCollectionSqlBuilder
                .withName()
                .filterById { FilterOption.EQ(it, id.toString()) }
                .buildSql())
    }

    @Synchronized
    fun addCollection(name: String) {
        TreespotDatabaseManager.currentDatabase.useDatabase { insertToDatabase(it, name) }
    }

    @Synchronized
    fun removeCollection(id: Int) {
        TreespotDatabaseManager.currentDatabase.useDatabase { deleteFromDatabase(it, id) }
    }

    @Synchronized
    fun renameCollection(id: Int, name: String) {
        TreespotDatabaseManager.currentDatabase.useDatabase { updateInDatabase(it, id, name) }
    }

    @Synchronized
    private fun updateInDatabase(helper: TreespotDatabaseHelper, id: Int, name: String) {
        // The named placeholder {id} is bound from the "id" pair, so only the row with that id is
        // renamed.
        helper.writableDatabase
                .update("collection", "collection.name".removeTableName() to name)
                .whereArgs("(${"collection.id".removeTableName()} = {id})", "id" to id).exec()
    }

    @Synchronized
    private fun insertToDatabase(helper: TreespotDatabaseHelper, name: String) {
        helper.writableDatabase
                .insert("collection", "collection.name".removeTableName() to name)
    }

    @Synchronized
    private fun deleteFromDatabase(helper: TreespotDatabaseHelper, id: Int) {
        // The id fills the positional "?" as a string, so removeCollection(5) passes arrayOf("5").
        helper.writableDatabase
                .delete("collection", "collection.id = ?", arrayOf(id.toString()))
    }

    /**
     * Each SqlBuilder pushed in is turned into SQL and queried. Because flatMapSingle runs queries
     * concurrently, lists arrive in completion order, not push order.
     */
    val changingRoomCollectionListCreator = BiRxRelay<SqlBuilder, List<WardrobeCollection>> {
        it.map { it.buildSql() }
                .doOnNext { }
                .flatMapSingle { getAndConvertItems(it) }
    }

    /**
     * Same as above, but each query yields a single collection.
     */
    val changingRoomCollectionCreator = BiRxRelay<SqlBuilder, WardrobeCollection> {
        it.map { it.buildSql() }
                .doOnNext { }
                .flatMapSingle { getAndConvertItem(it) }
    }


}
