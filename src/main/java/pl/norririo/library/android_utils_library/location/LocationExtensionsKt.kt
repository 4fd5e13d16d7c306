/*
 * Converts between Android Location, the Google Maps LatLng and the library's own LatLng and
 * LatLngAlt types. Every conversion copies latitude and longitude, and only Location.toLatLngAlt
 * also carries altitude. The LocationState conversions unwrap the Success case and hand its
 * location to the Location conversions.
 */
package pl.norririo.library.android_utils_library.location

import android.location.Location
import com.github.alvezo.coroutineLocation.state.LocationState
import com.google.android.gms.maps.model.LatLng
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.latLngAlt.LatLngAlt

val Location.position: com.google.android.gms.maps.model.LatLng
    get() = LatLng(latitude, longitude)

/**
 * Alias of position, so each read builds a new Google LatLng.
 */
val Location.latLng: com.google.android.gms.maps.model.LatLng
    get() = position

fun Location.toLatLng(): pl.norririo.library.latLngAlt.LatLng {
    return pl.norririo.library.latLngAlt.LatLng.create(latitude, longitude)
}

fun Location.toLatLngAlt(): LatLngAlt {
    return BaseLatLngAlt(latitude, longitude, altitude)
}

fun LatLngAlt.toGoogleLatLng(): com.google.android.gms.maps.model.LatLng {
    return com.google.android.gms.maps.model.LatLng(latitude, longitude)
}

fun pl.norririo.library.latLngAlt.LatLng.toGoogleLatLng(): com.google.android.gms.maps.model.LatLng {
    return com.google.android.gms.maps.model.LatLng(latitude, longitude)
}

fun com.google.android.gms.maps.model.LatLng.toLocation(): Location {
    // The current time in milliseconds is appended to the provider name. Only latitude and
    // longitude are set; every other field keeps the Location default.
    return Location("custom_location${System.currentTimeMillis()}").also {
        it.latitude = latitude
        it.longitude = longitude
    }
}

fun com.google.android.gms.maps.model.LatLng.toLatLngAlt(): LatLngAlt {
    // Uses the two-argument constructor because a Google LatLng has no altitude to pass on.
    return BaseLatLngAlt(latitude, longitude)
}

fun com.google.android.gms.maps.model.LatLng.toLatLng(): pl.norririo.library.latLngAlt.LatLng {
    return pl.norririo.library.latLngAlt.LatLng.create(latitude, longitude)
}

fun LocationState.toLatLngAlt(): LatLngAlt? {
    // Any state other than Success fails the safe cast and yields null instead of throwing.
    return (this as? LocationState.Success)?.toLatLngAlt()
}

fun LocationState.toLatLng(): pl.norririo.library.latLngAlt.LatLng? {
    return (this as? LocationState.Success)?.toLatLng()
}

fun LocationState.Success.toLatLngAlt(): LatLngAlt {
    return location.toLatLngAlt()
}

fun LocationState.Success.toLatLng(): pl.norririo.library.latLngAlt.LatLng {
    return location.toLatLng()
}
