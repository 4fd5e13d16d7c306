package pl.norririo.framework.guide.settings.offlineDataProviders.photo

import android.content.Context
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.CategorySqlBuilder
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Counts the category markers of the categories that have one.
 */
class CategoryMarkersDataProvider(context: Context) : CategoryPhotosDataProvider(
    context,
    "category marker",
    { CategorySqlBuilder().withMarker().buildSql(false) },
    { it.marker },
    { UrlProvider.getCategoryMarkerUrl(it, TreespotApplication.settings.defaultMarkerIconSize) },
)
