/*
 * Supplies route segments in several forms for the trips that a list of modifiers selects: plain,
 * styled by one tag's values, as per-trip attributes, paired with router segments, or decorated
 * per trip. SegmentIdRepository turns modifiers into trip or segment ids.
 * RouteSegmentTagRepository supplies tag values keyed by segment id. The raw
 * trip_has_route_segment query gives each segment's direction and order. get, getStyledWithTags
 * and getSegmentAttributes switch to the IO dispatcher themselves, while getSegmentsWithAttributes
 * and getStyled call their helpers without switching.
 */
package pl.norririo.treespot.guideRepository.segment

import android.graphics.Color
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.Segments
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.segment.tag.RouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.ids.SegmentIdRepository

/**
 * Segments of the navigation router, picked for the trips the modifiers select through the
 * trip_has_route_segment rows of the guide database, which also give each segment its direction
 * and place along its trip.
 */
class DatabaseStyledSegmentsRepository(
    private val controlledRouter: ControlledRouter,
    private val segmentIdRepository: SegmentIdRepository,
    private val simpleLoader: SimpleLoader,
    private val routeSegmentTagRepository: RouteSegmentTagRepository,
    private val styledSegmentDecorator: StyledSegmentDecorator,
) : StyledSegmentsRepository {

    override suspend fun get(itemModifiers: List<ItemModifier>): Segments = withContext(DispatcherProvider.IO) {
        // Ids are resolved first and then turned into segments, each wrapped without a style.
        val segmentIds = segmentIdRepository.getSegmentIds(itemModifiers)
        Segments.Normal(segmentIdRepository.getFilteredSegments(segmentIds).map { StylableSegment.Normal(it) })
    }

    /**
     * Only segments holding a value of the tag are returned, each in the colour and line of its
     * value.
     */
    override suspend fun getStyledWithTags(itemModifiers: List<ItemModifier>, tagId: Int): Segments =
        withContext(DispatcherProvider.IO) {
            // Tag values are loaded for the whole tag and keyed by segment id, before any segment
            // is resolved.
            val tagValues = routeSegmentTagRepository.getTagsForSegments(tagId)
            val segmentIds = segmentIdRepository.getSegmentIds(itemModifiers)
            // mapNotNull drops segments that have no value for the tag. A kept segment gets a
            // single width-2 style built from its value's colour and line type string, and an
            // identifier built with true.
            Segments.Styled(segmentIdRepository.getFilteredSegments(segmentIds).mapNotNull { segment ->
                tagValues[segment.id]?.let { tagValue ->
                    StylableSegment.Styled(
                        segment,
                        listOf(SegmentStyle(ColorValue.fromColor(tagValue.color.colorValue, true), 2f, LineType.fromString(tagValue.style))),
                        SegmentIdentifier.from(segment.id, true).rawValue
                    )
                }
            })
        }

    /**
     * One attribute per trip_has_route_segment row of the selected trips; the sequence counts the
     * segments of each trip in their stored order.
     */
    override suspend fun getSegmentAttributes(itemModifiers: List<ItemModifier>): List<SegmentAttribute> =
        withContext(DispatcherProvider.IO) {
            // Trip ids come straight from the modifiers.
            val tripIds = segmentIdRepository.getTripIds(itemModifiers)
            // An empty selection returns early and no query runs.
            if (tripIds.isEmpty()) return@withContext emptyList()
            // One placeholder per trip: three trips give IN (?, ?, ?) with their ids passed as
            // strings. Ordering by trip_id, then rowid, keeps each trip's rows together in
            // insertion order, which the sequence counting below depends on.
            val sql = RawSql(
                "SELECT trip_id, route_segment_id, reversed FROM trip_has_route_segment " +
                    "WHERE trip_id IN (${tripIds.joinToString { "?" }}) ORDER BY trip_id, rowid",
                tripIds.map { it.toString() }.toTypedArray()
            )
            // A null cursor counts as no attributes.
            val cursor = simpleLoader.simpleLoad(sql) ?: return@withContext emptyList()
            cursor.use {
                val attributes = mutableListOf<SegmentAttribute>()
                // tripId starts as null, so the first row always begins a new trip at sequence 0.
                var tripId: Int? = null
                var sequence = 0
                while (cursor.moveToNext()) {
                    val rowTripId = cursor.getInt(0)
                    // The sequence resets whenever trip_id changes: rows for trips 5, 5, 7 get
                    // sequences 0, 1, 0.
                    sequence = if (rowTripId == tripId) sequence + 1 else 0
                    tripId = rowTripId
                    // Columns are read by position in SELECT order: trip_id, route_segment_id,
                    // reversed. Only reversed equal to 1 counts as reversed. The trip id is not
                    // kept, so one segment in two trips yields two attributes.
                    attributes.add(SegmentAttribute(cursor.getInt(1), cursor.getInt(2) == 1, sequence, true))
                }
                attributes
            }
        }

    /**
     * Attributes whose segment the router does not hold are left out.
     */
    override suspend fun getSegmentsWithAttributes(itemModifiers: List<ItemModifier>): List<SegmentWithAttribute> {
        // Runs the attribute query first, then indexes all router segments by id for lookup.
        val attributes = getSegmentAttributes(itemModifiers)
        // If the router holds a repeated id, associateBy keeps the last segment with that id.
        val segments = controlledRouter.getAllSegments().associateBy { it.id }
        return attributes.mapNotNull { attribute ->
            segments[attribute.segmentId]?.let { SegmentWithAttribute(it, attribute) }
        }
    }

    /**
     * Every segment of every selected trip, decorated for its trip with the tag values it holds.
     */
    override suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment> {
        // There is one entry per segment and trip, so a segment shared by two trips is styled
        // twice, once for each trip.
        val segmentsOfTrips = segmentIdRepository.getSegmentsOfTrips(itemModifiers).segments
        // Tag values for all listed segment ids come from one call; a segment with none gets an
        // empty list.
        val tagValues = routeSegmentTagRepository.getTagsForSegments2(segmentsOfTrips.map { it.mapSegment.id })
        return segmentsOfTrips.map { segmentOfTrip ->
            val segmentId = segmentOfTrip.mapSegment.id
            // Each segment starts black, width 2, with a normal line and an empty attribute, and
            // is then passed to the decorator with its trip and tag values. also returns that same
            // object, so decoration has to act on it.
            StyledSegment(
                SegmentIdentifier.from(segmentId),
                segmentOfTrip.mapSegment,
                SegmentAttribute.createEmpty(segmentId),
                listOf(SegmentStyle(ColorValue.fromColor(Color.BLACK, false), 2f, LineType.NORMAL))
            ).also { styledSegmentDecorator.decorate(it, segmentOfTrip.trip, tagValues[segmentId].orEmpty()) }
        }
    }
}
