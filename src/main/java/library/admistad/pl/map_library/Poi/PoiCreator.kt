/*
 * Keeps a map from each marker on the map to its item, so a marker click can find the item;
 * setItems rebuilds that map whenever the items change. The init block installs the info window
 * adapter and the marker click listener, and registers a map-click action that deselects. The
 * current selection lives in selectedPoi, and onPoiDeselected decides whether it is cleared. Work
 * that touches the map runs through mapView.runOnMap.
 */
package library.admistad.pl.map_library.Poi

import android.content.Context
import android.location.Location

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import library.admistad.pl.map_library.Clustering.AbstractClusterInfoAdapter
import library.admistad.pl.map_library.Clustering.Cluster
import library.admistad.pl.map_library.Clustering.ClusterItem
import library.admistad.pl.map_library.Clustering.DefaultIconGenerator
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.Marker.MarkerOptionsCreator

/**
 * Puts [ClusterItem]s on the map as markers, each tagged with a one-item [Cluster] so the
 * [infoWindowAdapter] can read its item. A marker click selects its poi; a map click deselects
 * it. The info window opens only for a poi among the [numClosestInfoWindowShow] pois closest to the
 * camera target.
 */
class PoiCreator<T : ClusterItem>(
    private val mapView: ControlledMapView,
    context: Context,
    private val infoWindowAdapter: AbstractClusterInfoAdapter<T>,
    private val numClosestInfoWindowShow: Int,
    private val onPoiSelected: (T, Marker) -> Unit,
    private val onPoiDeselected: (T) -> Boolean,
    private val iconGen: DefaultIconGenerator<T> = DefaultIconGenerator(context)
) {

    /**
     * The default options carry only position, icon, snippet and title; a creator set through
     * setMarkerCreator applies to markers made by later setItems calls.
     */
    private var markerCreator: MarkerOptionsCreator = object : MarkerOptionsCreator {
        override fun create(latLng: LatLng, markerIcon: BitmapDescriptor, markerSnippet: String?, markerTitle: String?) =
            MarkerOptions().position(latLng).icon(markerIcon).snippet(markerSnippet).title(markerTitle)
    }

    /**
     * Marker to item; it also holds the markers that the next setItems removes from the map.
     */
    private val markers = mutableMapOf<Marker, T>()
    private var selectedPoi: T? = null

    init {
        mapView.runOnMap { googleMap ->
            googleMap.setInfoWindowAdapter(infoWindowAdapter)
            // Returning true for a known marker consumes the click, so the map's default camera
            // move and info window are skipped and selectPoi decides about the window; an unknown
            // marker returns false and gets the default.
            googleMap.setOnMarkerClickListener { marker ->
                markers[marker]?.let { poi -> selectPoi(poi, marker, googleMap.cameraPosition.target) } != null
            }
        }
        mapView.addOnMapClickAction({ _, _ ->
            selectedPoi?.let { if (onPoiDeselected(it)) selectedPoi = null }
            false
        })
    }

    fun setMarkerCreator(markerCreator: MarkerOptionsCreator) {
        this.markerCreator = markerCreator
    }

    /**
     * Replaces the markers on the map with one marker per item.
     */
    fun setItems(items: List<T>) {
        mapView.runOnMap { googleMap ->
            markers.keys.forEach { it.remove() }
            markers.clear()
            items.forEach { item ->
                val position = LatLng(item.latitude, item.longitude)
                val options = markerCreator.create(position, iconGen.getClusterItemIcon(item), item.snippet, item.title)
                val marker = googleMap.addMarker(options)
                marker.tag = Cluster(position, listOf(item))
                markers[marker] = item
            }
        }
    }

    private fun selectPoi(poi: T, marker: Marker, cameraTarget: LatLng) {
        selectedPoi = poi
        onPoiSelected(poi, marker)
        // Ranks every marker by distance to the camera target, e.g. with numClosestInfoWindowShow
        // 3 only a marker among the three nearest gets its window; 0 shows none.
        val closest = markers.keys.sortedBy { distance(it.position, cameraTarget) }.take(numClosestInfoWindowShow)
        if (closest.contains(marker)) {
            marker.showInfoWindow()
        }
    }

    private fun distance(from: LatLng, to: LatLng): Float {
        val result = FloatArray(1)
        // distanceBetween writes the distance in metres into result[0], so a one-slot array is
        // enough.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0]
    }
}
