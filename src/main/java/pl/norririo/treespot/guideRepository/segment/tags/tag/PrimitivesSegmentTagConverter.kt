/*
 * Builds a RouteSegmentTag from the id column and the translated title, and always returns a tag;
 * a missing translation gives an empty title.
 */
package pl.norririo.treespot.guideRepository.segment.tags.tag

import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTag
import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/**
 * Maps the current cursor row of RouteSegmentTagSqlBuilder.withAll to one tag.
 */
object PrimitivesSegmentTagConverter {

    fun convertToTag(attributesReader: PrimitivesReader): RouteSegmentTag? =
        RouteSegmentTag(
            id = attributesReader.getInt("route_segment_tag.id"),
            title = attributesReader.getString("route_segment_tag_translation.title").orEmpty()
        )
}
