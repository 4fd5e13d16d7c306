/*
 * Turns the current cursor row of a tag value query into a RouteSegmentTagValue, linking it to an
 * already loaded tag. A row whose tag id is not found yields null, and missing text columns become
 * empty strings.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tagValue

import pl.norririo.framework.treespot_database.tables.treespotTable.RouteSegmentTagValueTable
import pl.norririo.library.view_utils_library.color.IntegerColor
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagValue
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

object PrimitivesSegmentTagValueConverter {

    fun convertToTagValue(
        attributesReader: PrimitivesReader,
        tags: List<RouteSegmentTag>
    ): RouteSegmentTagValue? {
        val id = attributesReader.getInt(RouteSegmentTagValueTable.Columns.ID)
        val title = attributesReader.getString(RouteSegmentTagValueTable.Translation.TITLE)
        val colorString = attributesReader.getString(RouteSegmentTagValueTable.Columns.COLOR)
        val style = attributesReader.getString(RouteSegmentTagValueTable.Columns.STYLE)
        val routeSegmentTagId = attributesReader.getInt(RouteSegmentTagValueTable.Columns.ROUTE_SEGMENT_TAG_ID)
        // Linear search that takes the first tag with a matching id; for example, a row with tag
        // id 7 and a list without id 7 returns null.
        val tag = tags.firstOrNull { it.id == routeSegmentTagId } ?: return null
        return RouteSegmentTagValue(
            id = id,
            title = title.orEmpty(),
            color = IntegerColor.fromHexString(colorString.orEmpty()),
            style = style.orEmpty(),
            routeSegmentTag = tag
        )
    }
}
