// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.Annotation.
package com.mapbox.mapboxsdk.plugins.annotation

import android.graphics.RectF
import com.google.gson.JsonObject
import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.mapboxsdk.maps.MapboxMap

abstract class Annotation internal constructor(val id: Long) {

    internal abstract fun geometry(): Geometry

    /** Whether the annotation as drawn on screen touches the rectangle. */
    internal abstract fun isHit(mapboxMap: MapboxMap, rect: RectF): Boolean

    internal fun toFeature(): Feature =
        Feature.fromGeometry(geometry(), JsonObject().apply { addProperty("id", id) })
}
