// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.AnnotationManager: annotations in memory, answered to rendered-feature queries.
package com.mapbox.mapboxsdk.plugins.annotation

import android.graphics.PointF
import android.graphics.RectF
import androidx.collection.LongSparseArray
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import kotlin.math.hypot
import kotlin.math.max

abstract class AnnotationManager<T : Annotation> internal constructor(
    mapView: MapView,
    protected val mapboxMap: MapboxMap,
    style: Style
) {
    /** Ids are counted per manager, from 0. */
    val annotations = LongSparseArray<T>()
    private var currentId = 0L

    /**
     * The MapView and Style arguments are never used, so no source or layer is added to the style;
     * the plugin's manager adds its own GeoJSON source and layer when it is built.
     */
    init {
        mapboxMap.annotationManagers.add(this)
    }

    protected abstract fun build(id: Long, options: Any): T

    protected fun createAnnotation(options: Any): T {
        val annotation = build(currentId++, options)
        annotations.put(annotation.id, annotation)
        return annotation
    }

    /** The stand-in draws from the stored objects, so an update only has to keep them. */
    fun update(annotation: T) {
        annotations.put(annotation.id, annotation)
    }

    fun delete(annotation: T) {
        annotations.remove(annotation.id)
    }

    internal fun queryFeatures(rect: RectF): List<Feature> {
        val features = ArrayList<Feature>()
        for (i in 0 until annotations.size()) {
            val annotation = annotations.valueAt(i)
            if (annotation.isHit(mapboxMap, rect)) features.add(annotation.toFeature())
        }
        return features
    }

    internal fun annotationAt(rect: RectF): T? {
        for (i in annotations.size() - 1 downTo 0) {
            val annotation = annotations.valueAt(i)
            if (annotation.isHit(mapboxMap, rect)) return annotation
        }
        return null
    }
}

internal fun RectF.halfSize() = max(width(), height()) / 2f

/** Distance in pixels from p to the segment a-b. */
internal fun distanceToSegment(p: PointF, a: PointF, b: PointF): Float {
    val dx = b.x - a.x
    val dy = b.y - a.y
    val lengthSquared = dx * dx + dy * dy
    val t = if (lengthSquared == 0f) 0f else (((p.x - a.x) * dx + (p.y - a.y) * dy) / lengthSquared).coerceIn(0f, 1f)
    return hypot(p.x - (a.x + t * dx), p.y - (a.y + t * dy))
}
