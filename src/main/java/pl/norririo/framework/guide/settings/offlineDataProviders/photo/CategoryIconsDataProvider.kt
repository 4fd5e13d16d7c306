package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Counts the category icons of the categories that have one.
 */
class CategoryIconsDataProvider(context: Context) : CategoryPhotosDataProvider(
    context,
    "category icon",
    { CategorySqlBuilder().withIcon().buildSql(false) },
    { it.icon },
    { UrlProvider.getCategoryIconUrl(it, TreespotApplication.settings.defaultCategoryIconSize) },
)
