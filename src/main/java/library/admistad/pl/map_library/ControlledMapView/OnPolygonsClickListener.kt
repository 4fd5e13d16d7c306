/*
 * Base for handlers that receive each clicked map position; checkClick is internal, so only this
 * module calls it.
 */
package library.admistad.pl.map_library.ControlledMapView

import com.google.android.gms.maps.model.LatLng

/**
 * Handler of polygon clicks, given every clicked position of the map to check against its polygons.
 */
abstract class OnPolygonsClickListener {
    internal abstract fun checkClick(latLng: LatLng)
}
