/*
 * Reads route segment tags and their values through two storages, and maps segments to tag values
 * by querying the join of route_segment_has_tag_value with the tag value table. Each segment query
 * first loads all tag values, built from the full tag list. It then resolves each cursor row's tag
 * value id against that list in memory. getCursorReader runs the raw SQL through the shared loader
 * and pairs the cursor with a primitives reader, and each caller closes the cursor in a finally
 * block.
 */
package pl.norririo.treespot.guideRepository.segment.tags

import android.database.Cursor
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentHasTagValueTable
import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentTagValueTable
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage
import pl.norririo.treespot.treespotCommon.attributes.reader.CursorPrimitivesReader

class SqlRouteSegmentTagRepository(
    private val tagStorage: RouteSegmentTagStorage,
    private val valueStorage: RouteSegmentTagValueStorage,
    private val simpleLoader: SimpleLoader,
) : RouteSegmentTagRepository {

    override suspend fun getTagValues(): List<RouteSegmentTagValue> {
        // Tag values are built from the tag list, so both storages are read on every call; nothing
        // is cached here.
        return valueStorage.getTagValues(
            tagStorage.getTags()
        )
    }

    override suspend fun getTags(): List<RouteSegmentTag> {
        return tagStorage.getTags()
    }

    override suspend fun getTagValuesForTag(tagId: Int): List<RouteSegmentTagValue> {
        // Filtering happens in memory after all values load, and an unknown tagId yields an empty
        // list.
        return getTagValues().filter { it.routeSegmentTag.id == tagId }
    }

    override suspend fun getTagsForSegments(tagId: Int): Map<Int, RouteSegmentTagValue> {
        val valuesForTag = getTagValues().filter { it.routeSegmentTag.id == tagId }
        // The tag id is bound as a query argument, so only links to values of this tag come back.
        val (cursor, reader) = getCursorReader(
            RawSql(
                "SELECT * FROM route_segment_has_tag_value JOIN ${RouteSegmentTagValueTable.TABLE_NAME} on " +
                    "${RouteSegmentTagValueTable.Columns.ID} = ${RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID} WHERE " +
                    "${RouteSegmentTagValueTable.Columns.ROUTE_SEGMENT_TAG_ID} = ?",
                listOf(tagId.toString())
            )
        )

        val tagsForSegments = HashMap<Int, RouteSegmentTagValue>()
        try {
        while (cursor.moveToNext()) {
            val segmentId = reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_ID)
            val tagValueId =
                reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID)
            // first throws NoSuchElementException if a row's value id is not among the loaded
            // values for this tag.
            val tagValue = valuesForTag.first { it.id == tagValueId }
            // If a segment is linked to several values of this tag, only the last row read
            // survives, because later rows overwrite the entry.
            tagsForSegments[segmentId] = tagValue
        }
        } finally {
            cursor.close()
        }

        return tagsForSegments
    }

    override suspend fun getTagsForSegments2(segmentIds: List<Int>): Map<Int, List<RouteSegmentTagValue>> {
        // All values are loaded, not one tag's, because the rows may reference values of any tag.
        val valuesForTag = getTagValues()
        // Segment ids are written straight into the SQL text, so no bind arguments are passed.
        val (cursor, reader) = getCursorReader(
            RawSql(
                "SELECT * FROM route_segment_has_tag_value JOIN ${RouteSegmentTagValueTable.TABLE_NAME} on " +
                    "${RouteSegmentTagValueTable.Columns.ID} = ${RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID} WHERE " +
                    "${RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_ID} IN(${
                    segmentIds.joinToString(
                        ","
                    )
                })",
                emptyArray()
            )
        )

        val tagsForSegments = HashMap<Int, MutableList<RouteSegmentTagValue>>()
        try {
        while (cursor.moveToNext()) {
            val segmentId = reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_ID)
            val tagValueId = reader.getInt(RouteSegmentHasTagValueTable.Columns.ROUTE_SEGMENT_TAG_VALUE_ID)
            val tagValue = valuesForTag.first { it.id == tagValueId }
            // Rows are grouped by segment: the first row for segment 7 creates its list and later
            // rows append to it, so links to values 3 and 5 give [3, 5] in cursor order. Segments
            // with no rows are absent from the map.
            val tagValues = tagsForSegments[segmentId]
            if (tagValues != null) {
                tagValues.add(tagValue)
            } else {
                val newList = mutableListOf<RouteSegmentTagValue>()
                newList.add(tagValue)
                tagsForSegments[segmentId] = newList
            }
        }
        } finally {
            cursor.close()
        }

        return tagsForSegments
    }

    private fun getCursorReader(rawSql: RawSql): Pair<Cursor, CursorPrimitivesReader> {
        val cursor = simpleLoader.simpleLoad(
            rawSql
        ) ?: throw IllegalArgumentException()
        // The reader wraps this same cursor, so it must not be used after the cursor is closed.
        return cursor to CursorPrimitivesReader(cursor)
    }

}
