/*
 * Store categories from TreespotDatabaseManager. StoreCategoryConverter maps rows by default, and
 * passing a converter replaces it.
 */
package pl.norririo.framework.mall.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.mall.converter.StoreCategoryConverter
import pl.norririo.framework.mall.entity.StoreCategory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class StoreCategoryRepository(converter: Converter<StoreCategory> = StoreCategoryConverter()) : Repository<StoreCategory>(converter, TreespotDatabaseManager)
