/*
 * Draws trail network segments as map polylines and keeps them matched to the camera. start waits
 * for the map engine, reports the current zoom and visible bounds to the view model, and reports
 * them again each time the map goes idle; a move gesture is passed on as an event. Each rendered
 * state first draws the segments that pass the zoom and bounds filter and are not yet drawn,
 * records them in trailSegments, and then removes the drawn segments whose ids have left the
 * state. shouldCancel is set by the gesture event and is checked between these two passes.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.engine.addOnMoveGestureListener
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget.Widget
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork.segment.TrailNetworkSegment
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork.segment.TrailNetworkSegmentDescription
import pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork.segment.isInBounds
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.StyledSegment
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import kotlin.time.measureTimedValue

class TrailNetworkWidget(
    val mapView: MapView<Bitmap>,
    val model: TrailNetworkWidgetViewModel
) : Widget<TrailNetworkState, TrailNetworkResult, TrailNetworkEvent>(model) {


    /**
     * Starts true; renderState clears it before drawing, and only a UserGestureStarted event
     * handled after that sets it again and skips the removal pass.
     */
    private var shouldCancel = true
    /**
     * Segments whose polylines are on the map now; changed only through the two
     * addSegment/removeSegment helpers on the Main dispatcher.
     */
    private var trailSegments = mutableListOf<TrailNetworkSegment>()

    override suspend fun TrailNetworkEvent.resolveEvent() {
        when (this) {
            TrailNetworkEvent.UserGestureStarted -> {
                shouldCancel = true
            }
        }
    }

    /**
     * super.start runs first, then a child coroutine suspends until the engine exists, sends the
     * initial camera values and only then registers the idle and gesture listeners.
     */
    override fun start(coroutineScope: CoroutineScope) {
        super.start(coroutineScope)
        coroutineScope.launch {
            val mapView = mapView.waitForEngine()
            val zoom = mapView.cameraPosition.zoom
            val bounds = mapView.visibleBounds
            model.mapMoved(zoom, bounds)

            mapView.addOnMapIdleListener {
                val currentZoom = mapView.cameraPosition.zoom
                val currentBounds = mapView.visibleBounds
                model.mapMoved(currentZoom, currentBounds)
            }

            mapView.addOnMoveGestureListener({
                model.userGestureStarted()
            })

        }
    }

    override suspend fun TrailNetworkState.renderState() {
        coroutineScope {
            shouldCancel = true
            // Cleared at the start of every render, so only a gesture that arrives while this
            // render runs leaves the old segments on the map.
            shouldCancel = false

            val zoom = projectionZoom
            val bounds = bounds

            // Until both projection zoom and bounds are known, nothing is drawn or removed.
            if (zoom == null || bounds == null) return@coroutineScope

            val mapView = mapView.waitForEngine()

            val identifiers = segments.map { it.identifier }
            // Only ids that have left the state are removed; a segment still in the state but now
            // out of bounds or zoom range keeps its polylines.
            val segmentsToRemove = trailSegments.filter { !identifiers.contains(it.segmentId) }

            // A segment is shown only when its zoom is at least one below the projection zoom,
            // e.g. at zoom 14 segments with zoom up to 13 pass, and it lies within the visible
            // bounds.
            val segmentsToRender = segments
                .filter { it.zoom <= zoom - 1 }
                .filter { it.isInBounds(bounds) }

            val previouslyDrawnSegmentsIds = trailSegments.map { it.segmentId }
            // Ids already on the map are skipped, so a repeated state does not draw the same
            // segment twice.
            val segmentsToDraw = segmentsToRender
                .filter { !previouslyDrawnSegmentsIds.contains(it.identifier) }

            // Each segment is turned into polylines and then recorded in trailSegments before the
            // next one is drawn.
            val drawedTimedValue = measureTimedValue {
                segmentsToDraw.map { segment ->
                    addSegment(mapView, segment)
                }.onEach { trailNetworkSegment ->
                    addSegment(trailNetworkSegment)
                }
            }
            "Drawing ${segmentsToDraw.size} in ${drawedTimedValue.duration}".log()

            // A user gesture during drawing keeps the old segments on the map.
            if (shouldCancel) return@coroutineScope

            // Each segment's polylines are taken off the map before the segment leaves
            // trailSegments.
            val removedTimedValue = measureTimedValue {
                segmentsToRemove.onEach { segment ->
                    segment.polylines.forEach { polyline ->
                        polyline.remove()
                    }
                    removeSegment(segment)
                }
            }
            "Removing ${segmentsToRemove.size} in ${removedTimedValue.duration}".log()
        }
    }

    /**
     * Running on Main keeps every change to trailSegments on one thread.
     */
    suspend fun removeSegment(trailNetworkSegment: TrailNetworkSegment) =
        withContext(Dispatchers.Main) {
            trailSegments.remove(trailNetworkSegment)
        }

    suspend fun addSegment(trailNetworkSegment: TrailNetworkSegment) =
        withContext(Dispatchers.Main) {
            trailSegments.add(trailNetworkSegment)
        }

    private suspend fun addSegment(
        mapView: MapEngine<*>,
        segment: StyledSegment
    ): TrailNetworkSegment {
        val coordinates = segment.points

        // Shifts each style line sideways so the styles lie next to each other around the segment.
        fun offsetFor(index: Int, segmentStyle: SegmentStyle): Float =
            (index - segment.styles.size / 2) * segmentStyle.width + 0 * segmentStyle.width

        // Offsets count from the middle index, using the size of styles before distinct(); with
        // three distinct styles of width 4 the offsets are -4, 0 and 4.
        val polylines = segment.styles
            .distinct()
            .mapIndexed { index, segmentStyle -> segmentStyle to offsetFor(index, segmentStyle) }
            .flatMap { (style, offset) ->
                drawSegmentWithOffset(mapView, coordinates, style, offset)
            }
        // Keeps the id and the drawn polylines together so a later render can find and remove
        // them.
        return TrailNetworkSegment(
            segment.identifier,
            segment.mapSegment,
            polylines
        )
    }

    /**
     * Chooses a description from the color kind and line type on the Default dispatcher, then
     * draws it with the sideways offset and returns the polylines it made.
     */
    private suspend fun drawSegmentWithOffset(
        mapView: MapEngine<*>,
        points: List<LatLng>,
        style: SegmentStyle,
        offset: Float
    ): List<Polyline> = withContext(Dispatchers.Default) {

        val lineColor = style.color
        val width = style.width
        when (lineColor) {
            is ColorValue.Single -> {
                when (style.lineType) {
                    LineType.NORMAL -> {
                        TrailNetworkSegmentDescription.SinglePolyline.Normal(
                            lineColor,
                            points,
                            width
                        )
                    }

                    LineType.DASHED -> TrailNetworkSegmentDescription.SinglePolyline.Dashed(
                        lineColor,
                        points,
                        width
                    )

                    // WIDE_DASHED builds the same Dashed description, with the same width, as
                    // DASHED.
                    LineType.WIDE_DASHED -> TrailNetworkSegmentDescription.SinglePolyline.Dashed(
                        lineColor,
                        points,
                        width
                    )

                    LineType.DOTTED -> {
                        TrailNetworkSegmentDescription.SinglePolyline.Dotted(
                            lineColor,
                            points,
                            width
                        )
                    }

                    LineType.SQUARED -> {
                        TrailNetworkSegmentDescription.SinglePolyline.Squared(
                            lineColor,
                            points,
                            width
                        )
                    }

                    LineType.DASHED_DOTTED -> {
                        TrailNetworkSegmentDescription.DashedDotted(
                            lineColor,
                            points,
                            width
                        )
                    }
                }
            }

            is ColorValue.Double -> {
                // A two-color style gets one DoubleColor description whatever its line type.
                TrailNetworkSegmentDescription.DoubleColor(lineColor, points, width)
            }
        }.draw(
            mapView,
            offset
        )
    }

    /**
     * Grows the bounds by the margin in degrees on every side; SW (50, 19) and NE (51, 20) with
     * margin 0.1 become (49.9, 18.9) and (51.1, 20.1).
     */
    protected fun MapBounds.withMargin(boundsMargin: Double) =
        MapBounds(
            southWestLatLngAlt = LatLngAlt.create(
                latitude = southWestLatLngAlt.latitude - boundsMargin,
                longitude = southWestLatLngAlt.longitude - boundsMargin
            ),
            northEastLatLngAlt = LatLngAlt.create(
                latitude = northEastLatLngAlt.latitude + boundsMargin,
                longitude = northEastLatLngAlt.longitude + boundsMargin
            )
        )

    /**
     * Writes the message to standard output with a fixed prefix.
     */
    fun String.log() {
        val name = "Trail drawin"
        println("$name: $this")
    }
}
