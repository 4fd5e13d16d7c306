/*
 * Reads and writes rows of the changing_room_item table as WardrobeItem objects. Load methods
 * build SQL with one shared WardrobeItemSqlBuilder and pass it to the inherited getAndConvertItem
 * or getAndConvertItems, which return Singles. Write methods open the current database through
 * useDatabase and run insert, update or delete on its writable handle. Two BiRxRelay fields offer
 * a push path: builders pushed into them are turned into SQL and loaded by creator functions that
 * call back into this repository.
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
import pl.norririo.framework.mall.converter.wardrobe.WardrobeItemConverter
import pl.norririo.framework.mall.entity.wardrobe.WardrobeItem
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.mall.wardrobe.WardrobeItemSqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder

class WardrobeItemRepository(converter: Converter<WardrobeItem> = WardrobeItemConverter()) : Repository<WardrobeItem>(converter, TreespotDatabaseManager) {

    private val changingRoomItemSqlBuilder = WardrobeItemSqlBuilder()


    /**
     * Callers push a SqlBuilder and observe lists produced by ChangingRoomItemListCreatorFunction,
     * which calls back into getAndConvertItems here.
     */
    val changingRoomItemListCreator =
            BiRxRelay<SqlBuilder, List<WardrobeItem>>(transformer = ChangingRoomItemListCreatorFunction(this))

    /**
     * Callers push a SqlBuilder and observe single items produced by
     * ChangingRoomItemCreatorFunction, which calls back into getAndConvertItem here.
     */
    val changingRoomItemCreator =
            BiRxRelay<SqlBuilder, WardrobeItem>(transformer = ChangingRoomItemCreatorFunction(this))


    /**
     * Builds SQL from withAll alone, with no filter, and converts the resulting rows into a list.
     */
    @Synchronized
    fun loadItems(): Single<List<WardrobeItem>> = getAndConvertItems(changingRoomItemSqlBuilder
            .withAll()
            .buildSql())


    /**
     * LoadItemSqlFilter receives the id column name from the builder and compares it to itemId;
     * getAndConvertItem decides what happens when zero rows or several rows match.
     */
    @Synchronized
    fun loadItem(itemId: Int): Single<WardrobeItem> = getAndConvertItem(changingRoomItemSqlBuilder
            .withAll()
            .filterById(LoadItemSqlFilter(itemId))
            .buildSql())

    /**
     * Selects the collection id and photo name for rows whose collection id equals collectionId;
     * the return type is inferred as the Single from getAndConvertItems.
     */
    @Synchronized
    fun loadItemsWithCollectionId(collectionId: Int) = getAndConvertItems(changingRoomItemSqlBuilder
            .withCollectionId()
            .withPhotoName()
            .filterByCollectionId(LoadItemsWithCollectionIdSqlFilter(collectionId))
            .buildSql())


    /**
     * Inserts one row in the current database and returns nothing; the id column is not set here.
     */
    @Synchronized
    fun addItem(name: String, photoName: String, price: Double, storeId: Int, collectionId: Int) {
        TreespotDatabaseManager
                .currentDatabase
                .useDatabase {
                    insertToDatabase(it, name, photoName, price, storeId, collectionId)
                }
    }

    /**
     * Overwrites all five columns of the row with the given id, so every field must be supplied,
     * including unchanged ones.
     */
    @Synchronized
    fun updateItem(id: Int, name: String, photoName: String, price: Double, storeId: Int, collectionId: Int) {
        TreespotDatabaseManager
                .currentDatabase
                .useDatabase {
                    updateInDatabase(it, id, name, photoName, price, storeId, collectionId)
                }
    }

    /**
     * Deletes the row with the given id; an id with no matching row deletes nothing.
     */
    @Synchronized
    fun removeItem(id: Int) {
        TreespotDatabaseManager
                .currentDatabase
                .useDatabase {
                    deleteFromDatabase(it, id)
                }
    }

    /**
     * Each column key goes through removeTableName, so the insert receives bare column names
     * paired with their values.
     */
    @Synchronized
    private fun insertToDatabase(helper: TreespotDatabaseHelper, name: String, photoName: String, price: Double, storeId: Int, collectionId: Int) {
        helper.writableDatabase.insert(
                "changing_room_item",
                "changing_room_item.name".removeTableName() to name,
                "changing_room_item.photo_name".removeTableName() to photoName,
                "changing_room_item.price".removeTableName() to price,
                "changing_room_item.store_id".removeTableName() to storeId,
                "changing_room_item.collection_id".removeTableName() to collectionId
        )
    }

    /**
     * Sets the same five columns as insertToDatabase; nothing runs until exec is called, and the
     * where clause limits the change to the given id.
     */
    @Synchronized
    private fun updateInDatabase(helper: TreespotDatabaseHelper, id: Int, name: String, photoName: String, price: Double, storeId: Int, collectionId: Int) {
        // {id} in the where clause is bound to the "id" argument
        helper.writableDatabase.update(
                "changing_room_item",
                "changing_room_item.name".removeTableName() to name,
                "changing_room_item.photo_name".removeTableName() to photoName,
                "changing_room_item.price".removeTableName() to price,
                "changing_room_item.store_id".removeTableName() to storeId,
                "changing_room_item.collection_id".removeTableName() to collectionId
        ).whereArgs("(${"changing_room_item.id".removeTableName()} = {id})", "id" to id).exec()
    }

    /**
     * Unlike updateInDatabase, the where clause keeps the table prefix on the column and binds the
     * id as a string through the ? placeholder.
     */
    @Synchronized
    private fun deleteFromDatabase(helper: TreespotDatabaseHelper, id: Int) {
        helper.writableDatabase.delete("changing_room_item", "changing_room_item.id = ?", arrayOf(id.toString()))
    }


}
