/*
 * Turns Mapbox style-loaded callbacks into suspend functions and holds the click weight for map
 * features.
 */
package pl.norririo.mapbox_engine

import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Listeners with a higher weight run before the map-feature hit test.
 */
internal val mapFeatureWeight: Int = 10

/**
 * Suspends until getStyle delivers a loaded style.
 */
internal suspend fun MapboxMap.waitForStyle(): Style = suspendCoroutine { continuation ->
    getStyle(
        Style.OnStyleLoaded {
            continuation.resume(it)
        }
    )
}

internal suspend fun MapboxMap.setStyleAndWait(styleUrl: String): Style = suspendCoroutine { continuation ->
    setStyle(
        styleUrl,
        Style.OnStyleLoaded {
            continuation.resume(it)
        }
    )
}
