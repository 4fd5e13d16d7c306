/*
 * Hook that receives a marker's position, icon, snippet and title and returns its MarkerOptions,
 * so callers can set options beyond these four.
 */
package library.admistad.pl.map_library.Marker

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Builds the options of one marker; lets a map screen style the markers a PoiCreator puts on the
 * map.
 */
interface MarkerOptionsCreator {
    fun create(latLng: LatLng, markerIcon: BitmapDescriptor, markerSnippet: String?, markerTitle: String?): MarkerOptions
}
