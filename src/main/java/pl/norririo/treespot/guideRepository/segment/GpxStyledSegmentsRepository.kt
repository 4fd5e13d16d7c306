/*
 * Serves map segments for GPX trips. Item modifiers become a trip query, and the ids of the
 * matching trips select segments from storage. Each selected segment is then wrapped, or styled,
 * with fixed default values. A segment and its trip share the same raw id, and every lookup
 * depends on that link. Storage is read in full on each call and filtered in memory, while
 * tag-based styling is refused.
 */
package pl.norririo.treespot.guideRepository.segment

import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.framework.treespot_database.types.ItemType
import android.graphics.Color
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.segment.SegmentIdentifier
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.guideCommon.segment.Segments
import pl.norririo.treespot.guideCommon.segment.StylableSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.segment.attribute.SegmentAttribute
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class GpxStyledSegmentsRepository(
    private val segmentStorage: SegmentStorage,
    private val tripRepository: TripRepository,
    private val styledSegmentDecorator: StyledSegmentDecorator
) : StyledSegmentsRepository {
    /**
     * The trip query runs on the default dispatcher, and the segment load then switches to IO
     * inside getByTripsId.
     */
    override suspend fun get(itemModifiers: List<ItemModifier>): Segments =
        withContext(DispatcherProvider.default) {
            val trips = getTrips(itemModifiers)
            getByTripsId(trips.map { it.id })
        }

    /**
     * Keeps only segments whose id equals some trip's raw id, so an empty id list yields an empty
     * collection. The contains check is linear, so the cost grows with segments times trips.
     */
    internal suspend fun getByTripsId(ids: List<ItemId>): Segments.Normal =
        withContext(DispatcherProvider.IO) {
            val rawIds = ids.map { it.rawValue }
            val allSegments = loadAllSegments()
            return@withContext Segments.Normal(allSegments.filter { rawIds.contains(it.id) })
        }

    /**
     * Every stored segment is cast to MapSegment, so a stored segment of any other type makes this
     * throw ClassCastException.
     */
    internal suspend fun loadAllSegments(): List<StylableSegment.Normal> =
        withContext(DispatcherProvider.IO) {
            val allSegments = segmentStorage.getAllSegments()
            return@withContext allSegments.map {
                StylableSegment.Normal(it as MapSegment)
            }
        }

    override suspend fun getStyledWithTags(
        itemModifiers: List<ItemModifier>,
        tagId: Int
    ): Segments {
        // Any call fails, so callers must not route tag styling to this repository.
        throw IllegalStateException("GPX Segments cannot be styled with tags")
    }

    /**
     * The modifiers are ignored here, so every stored segment gets the same default attribute: not
     * reversed, sequence 0, in the main path.
     */
    override suspend fun getSegmentAttributes(itemModifiers: List<ItemModifier>): List<SegmentAttribute> {
        val allSegments = segmentStorage.getAllSegments()
        return allSegments.map { segment ->
            SegmentAttribute(segmentId = segment.id, isReversed = false, sequence = 0, inMainPathOrRoute = true)
        }
    }

    override suspend fun getSegmentsWithAttributes(itemModifiers: List<ItemModifier>): List<SegmentWithAttribute> {
        val ids = getIds(itemModifiers)
        // Attributes are built from this same list, so index i of attributes always belongs to
        // index i of segments in the zip below.
        val segments = getByTripsId(ids).collection
        val attributes = segments.map { segment ->
            SegmentAttribute(segmentId = segment.id, isReversed = false, sequence = 0, inMainPathOrRoute = true)
        }
        return segments.mapIndexed { index, segment ->
            SegmentWithAttribute(segment as MapSegment, attributes.get(index))
        }
    }

    override suspend fun getStyled(itemModifiers: List<ItemModifier>): List<StyledSegment> {
        val segments = segmentStorage.getAllSegments()
        val trips = getTrips(itemModifiers)
        // Each trip is paired with the segment sharing its id; trips without a segment are skipped
        val styledSegments = trips.mapNotNull { trip ->
            segments.firstOrNull { it.id == trip.id.rawValue }?.let {
                // The default style is a black normal line of width 2.
                StyledSegment(
                    SegmentIdentifier.from(it.id),
                    it as MapSegment,
                    SegmentAttribute.createEmpty(it.id),
                    listOf(SegmentStyle(ColorValue.fromColor(Color.BLACK, false), 2f, LineType.NORMAL))
                ) to trip
            }
        }.map {
            // The decorator's return value is discarded, so any change it makes must be applied to
            // the passed segment itself.
            styledSegmentDecorator.decorate(it.first, it.second, emptyList())
            it.first
        }
        return styledSegments
    }

    internal suspend fun getIds(itemModifiers: List<ItemModifier>): List<ItemId> {
        return getTrips(itemModifiers).map { it.id }
    }

    internal suspend fun getTrips(itemModifiers: List<ItemModifier>): List<Trip> {
        // Restricts the query to items whose type equals the TRIP text, and the modifiers then add
        // their filters to that builder.
        val builder = ItemSqlBuilder().filterByType { FilterOption.EQ(it, ItemType.TRIP.text) }
        val sql = SqlItemModifierCreator.createSql(builder, itemModifiers)
        val trips = tripRepository.getTrips(sql)
        return trips
    }

}
