/*
 * Shows a route trace on a map as one polyline per trace segment, and removes it again. render
 * switches to the main dispatcher, waits for the map engine, and compares the trace id with
 * currentId. It then removes the polylines drawn before and adds the new ones. The polyline
 * options are built on a background dispatcher, but the polylines are added to the map on the main
 * one.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeTrace

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.mapView.MapView
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteTrace

class RouteTraceRenderer(
    private val mapView: MapView<*>,
    private val color: Int,
) {

    /**
     * Holds exactly the polylines this renderer added, so the next removal takes off all of them
     * and nothing else.
     */
    private var tracePolylines: List<Polyline> = emptyList()
    private var currentId: RouteIdentity? = null

    suspend fun clear() {
        val engine = mapView.waitForEngine()
        removeCurrentPolylines(engine)
    }

    suspend fun render(routeTrace: RouteTrace?) = withContext(Dispatchers.Main) {
        if (routeTrace == null) {
            // A null trace means nothing should be shown, so the map is cleared instead.
            return@withContext clear()
        }
        if (routeTrace.id == currentId)
            return@withContext

        val engine = mapView.waitForEngine()

        // The old polylines are removed before the new ones are drawn, so two traces never appear
        // at once.
        removeCurrentPolylines(engine)
        renderNewTrace(routeTrace, engine)
    }

    private fun removeCurrentPolylines(engine: MapEngine<*>) {
        tracePolylines.forEach(engine::removePolyline)
        tracePolylines = emptyList()
    }

    private suspend fun renderNewTrace(routeTrace: RouteTrace?, engine: MapEngine<*>) {
        if (routeTrace == null) return
        // Only building the options runs on Default; the addPolyline calls in map run back on the
        // caller's Main context.
        tracePolylines = withContext(Dispatchers.Default) {
            routeTrace.asPolylineOptions()
        }.map { polylineOptions ->
            engine.addPolyline(polylineOptions)
        }
    }

    private fun RouteTrace.asPolylineOptions() = segments.map { traceSegment ->
        PolylineOptions().apply {
            width = 5f
            addPoints(traceSegment.points)
            color = this@RouteTraceRenderer.color
            // Each polyline is tagged with the trace id, which links it back to its route.
            tag = id
        }
    }
}
