/*
 * Binds each subclass's Repository base to TreespotDatabaseManager and adds a category-name lookup
 * that builds its SQL here and hands it to the category repository of a lazily created
 * MainRepository.
 */
package pl.norririo.framework.guide.repository.base

import io.reactivex.Single

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.library.baseEntity.Entity
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

abstract class TreespotRepository<T : Entity>(converter: Converter<T>) : Repository<T>(
        converter, TreespotDatabaseManager
) {

    /**
     * Created on first access only, so subclasses that never look up a category never build a
     * MainRepository.
     */
    val mainRepository: MainRepository by lazy { MainRepository() }

    fun getTitleByCategoryId(id: Int): Single<ItemCategory> {
        // Selects only the name column, filtered to the row whose id equals the given id.
        val sql = CategorySqlBuilder()
                .withName()
                .filterById { FilterOption.EQ(it, id) }
                .buildSql()
        return mainRepository.categoryRepository.getAndConvertItem(sql)
    }
}
