/*
 * Article categories read through TreespotDatabaseManager. Rows are converted by
 * ArticleCategoryConverter unless the caller passes another converter.
 */
package pl.norririo.framework.mall.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.mall.converter.ArticleCategoryConverter
import pl.norririo.framework.mall.entity.ArticleCategory
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class ArticleCategoryRepository(converter: Converter<ArticleCategory> = ArticleCategoryConverter()) : Repository<ArticleCategory>(converter, TreespotDatabaseManager)
