/*
 * Suspending reads of route segments narrowed by the given item modifiers. They come back bare,
 * styled, styled with the values of one tag, paired with their attributes, or as the attributes
 * alone.
 */
package pl.norririo.treespot.guideCommon.segment

import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute

interface StyledSegmentsRepository {
    suspend fun get(itemModifiers: List<ItemModifier>): Segments
    suspend fun getStyledWithTags(itemModifiers: List<ItemModifier>, tagId: Int): Segments
    suspend fun getSegmentAttributes(itemModifiers: List<ItemModifier>): List<SegmentAttribute>
    suspend fun getSegmentsWithAttributes(itemModifiers: List<ItemModifier>): List<SegmentWithAttribute>
    suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment>
}
