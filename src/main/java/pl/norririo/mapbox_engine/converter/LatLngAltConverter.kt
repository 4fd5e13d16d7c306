/*
 * Converts between the library's coordinate and bounds types and the Mapbox ones.
 */
package pl.norririo.mapbox_engine.converter

import com.mapbox.mapboxsdk.geometry.LatLng as MapboxLatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds as MapboxLatLngBounds

import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds

internal fun LatLng.toMapboxLatLng() = MapboxLatLng(latitude, longitude)

/**
 * Only latitude and longitude are passed; the Mapbox altitude is not carried over.
 */
internal fun MapboxLatLng.toLatLngAlt(): LatLngAlt = BaseLatLngAlt(latitude, longitude)

internal fun MapboxLatLng.toLatLng() = LatLng.create(latitude, longitude)

/**
 * Mapbox from takes north, east, south and west in that order.
 */
internal fun MapBounds.toLatLngBounds() = MapboxLatLngBounds.from(
    northEastLatLngAlt.latitude,
    northEastLatLngAlt.longitude,
    southWestLatLngAlt.latitude,
    southWestLatLngAlt.longitude
)

/**
 * The !! throws if MapBounds.from returns null for these values.
 */
internal fun MapboxLatLngBounds.toMapBounds() = MapBounds.from(
    southWest.latitude,
    northEast.latitude,
    southWest.longitude,
    northEast.longitude
)!!
