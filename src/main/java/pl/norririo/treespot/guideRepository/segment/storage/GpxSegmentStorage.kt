/*
 * Holds the route segments parsed from the GPX files of all trip items and caches them in memory
 * between data source events. Trips are listed through TripRepository with a type filter, and each
 * one is matched to its file in the app's gpx assets directory. The segments of all files are then
 * concatenated. onDataSourceChanged always reloads, onDataSourceReady loads only when nothing is
 * cached, and getAllSegments loads on first use.
 */
package pl.norririo.treespot.guideRepository.segment.storage

import java.io.File
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.assets.Assets
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.gpx.GpxLoader
import pl.norririo.treespot.coretreespotbridge.router.segment.IdSegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/**
 * The segments of the trips' GPX files, each segment under the id of its trip; they are read once
 * and kept until the data source changes.
 */
class GpxSegmentStorage(private val tripRepository: TripRepository) : SegmentStorage {

    /**
     * null means not loaded yet; an empty list is a loaded result and stays cached.
     */
    private var segments: List<RouteSegment>? = null

    override suspend fun onDataSourceChanged() {
        reloadStorage()
    }

    override suspend fun onDataSourceReady() {
        if (segments == null) reloadStorage()
    }

    /**
     * Each segment is drawn in the colour its GPX file gives it.
     */
    override suspend fun getStylesMap(): SegmentStylesMap = SegmentStylesMap(
        getAllSegments().associate { segment ->
            segment.id to listOf(IdSegmentStyle(SegmentStyle(ColorValue.fromColor(segment.color, true), 2f, LineType.NORMAL), segment.id))
        }
    )

    /**
     * Returns the cache when it is set; otherwise it loads, stores the result and returns it.
     */
    override suspend fun getAllSegments(): List<RouteSegment> = segments ?: loadSegments().also { segments = it }

    override suspend fun reloadStorage() {
        segments = loadSegments()
    }

    private suspend fun loadSegments(): List<RouteSegment> = withContext(DispatcherProvider.IO) {
        // Selects only the simple columns of items whose type is the trip type.
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP.text) }
            .buildSql()
        // listFiles returns null for a missing or unreadable directory. orEmpty turns that into no
        // files, so every trip then gets no segments.
        val files = File(Assets.getDirPath(TreespotApplication.application, GPX_DIRECTORY)).listFiles().orEmpty()
        // Only the first matching file per trip is parsed. Trip id 12 matches 12_x.gpx but not
        // 123_x.gpx, because of the underscore.
        tripRepository.getTrips(sql).flatMap { trip ->
            // The GPX files are saved as "<trip id>_<date>.gpx", as GpxFileManager names them
            files.firstOrNull { it.name.startsWith("${trip.id.rawValue}_") && it.name.endsWith(".gpx") }
                ?.let { GpxLoader().parseSegments(it, trip.id.rawValue) }
                .orEmpty()
        }
    }

    private companion object {
        const val GPX_DIRECTORY = "gpx"
    }
}
