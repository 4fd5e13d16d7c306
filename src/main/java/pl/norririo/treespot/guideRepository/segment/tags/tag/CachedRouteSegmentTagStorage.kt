/*
 * Loads every route segment tag for the current locale from the database and caches the resulting
 * list per locale. getTags checks the cache first; on a miss createTags builds a query through
 * createTagReader, converts each cursor row on the IO dispatcher and stores the result under that
 * locale.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tag

import android.database.Cursor
import android.util.LruCache

import java.util.ArrayList
import java.util.Locale

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentTagSqlBuilder
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class CachedRouteSegmentTagStorage(val loader: SimpleLoader) : RouteSegmentTagStorage {

    //0.5MB cache size
    private val _0_5_MB_SIZE = 512 * 1024

    /**
     * Keyed by locale, so switching language loads and keeps a separate full tag list for each
     * locale.
     */
    private val tagCache: LruCache<Locale, List<RouteSegmentTag>> = LruCache(_0_5_MB_SIZE)

    override suspend fun getTags(): List<RouteSegmentTag> {
        val currentLocale = LanguageManager.currentLocale
        // An empty result is a non-null list, so it is cached too and later calls for that locale
        // return it without querying again.
        return tagCache[currentLocale] ?: createTags().also { tagCache.put(currentLocale, it) }
    }

    private suspend fun createTags(): ArrayList<RouteSegmentTag> {
        return withContext(DispatcherProvider.IO) {
            val (cursor, attributesReader) = createTagReader()
            val tags = arrayListOf<RouteSegmentTag>()
            while (cursor.moveToNext()) {
                // Rows the converter turns into null are skipped instead of stored.
                PrimitivesSegmentTagConverter.convertToTag(attributesReader)?.addTo(tags)
            }
            cursor.close()
            return@withContext tags
        }
    }

    private fun createTagReader(): Pair<Cursor, CursorPrimitivesReader> {
        val sql = RouteSegmentTagSqlBuilder().withAll().buildSql()
        // A null cursor from the loader throws a NullPointerException here, and that exception
        // reaches the caller of getTags.
        val cursor = loader.simpleLoad(sql)!!
        return cursor to CursorPrimitivesReader(cursor)
    }

    // Adds the receiver to the list only when it is not null
    private fun <T> T?.addTo(mutableList: MutableList<T>): Boolean? =
        if (this != null) mutableList.add(this) else null
}
