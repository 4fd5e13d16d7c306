/*
 * Helpers for KmlReader that parse space-separated coordinate tuples and wrap a DOM NodeList for
 * iteration.
 */
@file:JvmName("KmlReaderKt")

package pl.norririo.library.android_utils_library.files

import org.w3c.dom.NodeList

import pl.norririo.library.latLngAlt.LatLngAlt

internal fun String.toLatLngAlts(): List<LatLngAlt> = split(" ").map {
    // Tuples are "lng,lat" with longitude first, so the order is swapped for create. Any third
    // field is dropped.
    val (lng, lat) = it.split(",")
    LatLngAlt.create(lat.toDouble(), lng.toDouble())
}

fun NodeList.toIterable(): IterableNodeList {
    return IterableNodeList(this)
}
