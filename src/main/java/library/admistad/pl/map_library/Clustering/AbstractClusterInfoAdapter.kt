/*
 * Feeds the map's info-window callbacks to subclass hooks that also get a cluster item, taken as
 * the first item of the Cluster stored in the marker's tag.
 */
package library.admistad.pl.map_library.Clustering

import android.content.Context
import android.view.View

import com.google.android.gms.maps.model.Marker

import library.admistad.pl.map_library.Marker.ImageInfoWindowAdapter

abstract class AbstractClusterInfoAdapter<T : ClusterItem>(context: Context) : ImageInfoWindowAdapter(context) {

    /**
     * item is null when the marker's tag is not a Cluster.
     */
    abstract fun getInfoWindow(marker: Marker, item: T?): View?
    abstract fun getInfoContents(marker: Marker, itemFromMarker: T?): View?

    @Suppress("UNCHECKED_CAST")
    private fun getItemFromMarker(marker: Marker) = (marker.tag as? Cluster<T>)?.items?.get(0)

    override fun getInfoContents(marker: Marker) = getInfoContents(marker, getItemFromMarker(marker))

    override fun getInfoWindow(marker: Marker) = getInfoWindow(marker, getItemFromMarker(marker))
}
