/*
 * Connects a loaded GoogleMap to the owning view by running the actions queued before loading,
 * then setting one listener per map event. Each listener orders that event's actions by weight and
 * calls them from lowest to highest weight, stopping at the first that returns true.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.GoogleMap

internal class ControlledMapViewGetMapAsyncRunnable(private val owner: ControlledMapViewGetMapAsync, private val map: GoogleMap) : Runnable {
    override fun run() {
        // Run all actions queued before the map was loaded
        owner.mapView.runnables.forEach { it.invoke(map) }
        // Cleared after the run so no queued action runs a second time.
        owner.mapView.runnables.clear()
        map.setOnCameraMoveListener {
            // Sorted in place by descending weight and read backward, so the lowest weight runs
            // first: with weights 100 and 50, the 50 action runs first. The sort is stable, so
            // among equal weights the action added last runs first.
            owner.mapView.onMapCameraMoveActions.apply { if (size > 1) sortByDescending { it.second } }.let {
                it.size.let { size ->
                    for (i in size - 1 downTo 0) if (it[i].first.invoke(map)) break
                }
            }
        }
        map.setOnMapClickListener { latLng ->
            owner.mapView.onMapClickActions.values.toMutableList().apply { if (size > 1) sortByDescending { it.second } }.let {
                owner.mapView.onMapClickActions.size.let { size ->
                    for (i in size - 1 downTo 0) if (it[i].first.invoke(map, latLng)) break
                }
            }
        }
        map.setOnCameraIdleListener {
            owner.mapView.onMapCameraIdleActions.values.toMutableList().apply { if (size > 1) sortByDescending { it.second } }.let {
                for (i in it.size - 1 downTo 0) if (it[i].first.invoke(map)) break
            }
        }
        map.setOnMapLongClickListener { latLng ->
            owner.mapView.onMapLongClickActions.apply { if (size > 1) sortByDescending { it.second } }.let {
                it.size.let { size ->
                    for (i in size - 1 downTo 0) if (it[i].first.invoke(map, latLng)) break
                }
            }
        }
        map.setOnPolylineClickListener { polyline ->
            owner.mapView.onPolylineClickActions.apply { if (size > 1) sortByDescending { it.second } }.let {
                it.size.let { size ->
                    for (i in size - 1 downTo 0)
                        if (it[i].first.invoke(polyline))
                            break
                }
            }
        }
        map.setOnPolygonClickListener { polygon ->
            owner.mapView.onPolygonClickActions.apply { if (size > 1) sortByDescending { it.second } }.let {
                it.size.let { size ->
                    for (i in size - 1 downTo 0)
                        if (it[i].first.invoke(polygon))
                            break
                }
            }
        }
    }
}
