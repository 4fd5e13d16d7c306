/*
 * Articles loaded through TreespotDatabaseManager. ArticleConverter is the default converter, and
 * a caller may supply a different one.
 */
package pl.norririo.framework.mall.repository

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.mall.converter.ArticleConverter
import pl.norririo.framework.mall.entity.Article
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

class ArticleRepository(converter: Converter<Article> = ArticleConverter()) : Repository<Article>(converter, TreespotDatabaseManager)
