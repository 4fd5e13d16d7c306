/*
 * Loads item categories from the Treespot database and pairs each one with its child categories.
 * Results come either through relay pipelines that turn a SqlBuilder stream into converted lists
 * on the io scheduler, or through one-off Single and Observable calls. Both child-loading paths
 * flatten the tree the same way: a lone top-level category is replaced by its own children, and a
 * category with exactly one child is replaced by that child.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.core.RxRelay.BiRxRelay
import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.converters.ItemCategoryConverter
import pl.norririo.framework.guide.defaultScreenImplementation.itemCategoryList.legacy.ItemCategoryWithChilds
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption

@Deprecated("Use ItemCategoryRepository")
class CategoryRepository(
    converter: Converter<ItemCategory> = ItemCategoryConverter(),
    private val sqlBuilder: CategorySqlBuilder = CategorySqlBuilder()
): Repository<ItemCategory>(converter, TreespotDatabaseManager) {

    /**
     * The relay's lambda maps each incoming SqlBuilder to SQL, runs the query and converts the
     * rows; the lists are exposed as listCreator.
     */
    val categorySubjectRelay: BiRxRelay<SqlBuilder, List<ItemCategory>> = BiRxRelay {
        it.subscribeOn(Schedulers.io())
            .map { it.buildSql(false) }
            .flatMapSingle { getAndConvertItems(it) }
    }

    /**
     * The child queries in loadChildrenForCategories block inside map, so they also run on the io
     * thread picked by subscribeOn.
     */
    val categoryWithChildRelay: BiRxRelay<SqlBuilder, List<ItemCategoryWithChilds>> = BiRxRelay {
        it.subscribeOn(Schedulers.io())
            .map { it.buildSql(false) }
            .doOnNext { }
            .flatMapSingle { getAndConvertItems(it) }
            .doOnNext { }
            .map { loadChildrenForCategories(it) }
    }

    val listWithChildCreator: Observable<List<ItemCategoryWithChilds>> = categoryWithChildRelay.observable

    val listCreator: Observable<List<ItemCategory>> = categorySubjectRelay.observable

    /**
     * The query selects the name and keeps only categories whose item id equals itemId.
     */
    fun loadByItemId(itemId: Int): Single<List<ItemCategory>> {
        val sql = sqlBuilder.withName()
            .filterByItemId { FilterOption.EQ(it, itemId) }
            .buildSql()
        return getAndConvertItems(sql)
    }

    /**
     * Runs one query, then emits each resulting category with its children one at a time rather
     * than as a list.
     */
    fun getAndConvertCategoriesWithChild(rawSql: RawSql): Observable<ItemCategoryWithChilds> =
        loader
            .load(converter::fastConvertToList, rawSql)
            .subscribeOn(Schedulers.io())
            .flatMapObservable { it.checkIfFlat() }


    /**
     * Example: one row gives its children, each with an empty child list; three rows give three
     * results. Because flatMapSingle merges them, they may arrive out of input order. An empty
     * list completes with no items.
     */
    private fun List<ItemCategory>.checkIfFlat(): Observable<ItemCategoryWithChilds> =
        if (size == 1) {
            Observable.just(get(0))
                .flatMapSingle { loader.load(converter::fastConvertToList, it.createSqlForChilds()) }
                .concatMap { Observable.fromIterable(it.map { ItemCategoryWithChilds(it, listOf()) }) }
        }
        else {
            Observable.fromIterable(this)
                .map { Pair(loader.load(converter::fastConvertToList, it.createSqlForChilds()), it) }
                .flatMapSingle { (single, category) -> single.map { it.checkIfSingle(category) } }
        }


    /**
     * Zero children keeps the parent with an empty list, and one child replaces the parent.
     */
    private fun List<ItemCategory>.checkIfSingle(parent: ItemCategory): ItemCategoryWithChilds =
        if (size == 1)
            ItemCategoryWithChilds(get(0), listOf())
        else
            ItemCategoryWithChilds(parent, this)

    /**
     * Builds a new CategorySqlBuilder rather than reusing the shared sqlBuilder field. The query
     * selects public-app children of this category, sorted by sequence ascending.
     */
    private fun ItemCategory.createSqlForChilds(): RawSql {
        val parent = this
        return CategorySqlBuilder()
            .withName()
            .withType()
            .withParentId()
            .sortBySequence { SortOption.ASC(it) }
            .filterByParentId { FilterOption.EQ(it, parent.id) }
            .filterByPublicApp { FilterOption.EQ(it, true) }.buildSql()
    }

    /**
     * Blocking version of checkIfFlat that keeps input order. An empty input takes the map branch
     * and returns an empty list.
     */
    private fun loadChildrenForCategories(list: List<ItemCategory>): List<ItemCategoryWithChilds> {
        return if(list.size == 1){
            loader.simpleLoadList(converter::fastConvertToList, list[0].createSqlForChilds()).map { ItemCategoryWithChilds(it, listOf()) }
        } else
            list.map { item ->
                val childList = loader.simpleLoadList(converter::fastConvertToList, item.createSqlForChilds())
                if(childList.size == 1){
                    ItemCategoryWithChilds(childList[0], listOf())
                } else {
                    ItemCategoryWithChilds(item, childList)
                }
            }
    }
}
