/*
 * Holds a map position and the items grouped there; size counts the items each time it is read.
 */
package library.admistad.pl.map_library.Clustering

import com.google.android.gms.maps.model.LatLng

/**
 * Items shown together under one marker at [position]; the marker of a lone item is a cluster of
 * one, kept as the marker's tag.
 */
class Cluster<T : ClusterItem>(val position: LatLng, val items: List<T>) {
    val size: Int
        get() = items.size
}
