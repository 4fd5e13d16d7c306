/*
 * Loads every route segment tag value for the current locale and caches the list per locale. Each
 * row is linked to its tag by looking it up in the tag list the caller passes in. Rows whose tag
 * is not in that list are dropped.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tagValue

import android.database.Cursor
import android.util.LruCache

import java.util.ArrayList
import java.util.Locale

import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentTagValueSqlBuilder
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class CachedRouteSegmentTagValueStorage(val loader: SimpleLoader) :
    RouteSegmentTagValueStorage {

    //1MB cache size
    private val _1_MB_SIZE = 1024 * 1024

    private val valueCache: LruCache<Locale, List<RouteSegmentTagValue>> = LruCache(_1_MB_SIZE)

    override suspend fun getTagValues(tags: List<RouteSegmentTag>): List<RouteSegmentTagValue> {
        val currentLocale = LanguageManager.currentLocale
        // The cache key is only the locale, so once a list is stored, a later call for that locale
        // returns it whatever tags are passed.
        return valueCache[currentLocale] ?: createValues(tags).also {
            valueCache.put(
                currentLocale,
                it
            )
        }
    }

    /**
     * There is no dispatcher switch here, so the query and cursor reading run on whatever
     * dispatcher calls getTagValues.
     */
    private fun createValues(tags: List<RouteSegmentTag>): List<RouteSegmentTagValue> {
        val (cursor, attributesReader) = createValuesReader()
        val values = arrayListOf<RouteSegmentTagValue>()
        while (cursor.moveToNext()) {
            // If a row's tag id matches none of the given tags, the converter returns null and the
            // row is left out.
            PrimitivesSegmentTagValueConverter.convertToTagValue(attributesReader, tags)
                ?.addTo(values)
        }
        cursor.close()
        return values
    }

    private fun createValuesReader(): Pair<Cursor, CursorPrimitivesReader> {
        val sql = RouteSegmentTagValueSqlBuilder().withAll().buildSql()
        // A null cursor throws a NullPointerException that propagates out of getTagValues.
        val cursor = loader.simpleLoad(sql)!!
        return cursor to CursorPrimitivesReader(cursor)
    }

    // Adds the receiver to the list only when it is not null
    private fun <T> T?.addTo(mutableList: MutableList<T>): Boolean? =
        if (this != null) mutableList.add(this) else null
}
