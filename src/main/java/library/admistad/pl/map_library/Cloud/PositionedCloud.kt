package library.admistad.pl.map_library.Cloud

import com.google.android.gms.maps.model.LatLng

/**
 * A shown cloud together with the map position it is pinned to.
 */
class PositionedCloud<T>(val position: LatLng, val cloud: AbsCloudView.Cloud<T>)
