// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.maps.Style: images, sources and layers kept in memory.
package com.mapbox.mapboxsdk.maps

import android.graphics.Bitmap
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.sources.Source

class Style internal constructor() {

    private val images = LinkedHashMap<String, Bitmap>()
    private val sources = ArrayList<Source>()
    internal val layers = ArrayList<Layer>()

    fun getImage(id: String): Bitmap? = images[id]

    fun addImage(name: String, image: Bitmap) {
        images[name] = image
    }

    /**
     * A second source whose id is already present is simply appended here; the Mapbox SDK rejects
     * it with a CannotAddSourceException.
     */
    fun addSource(source: Source) {
        sources.add(source)
    }

    /**
     * A layer whose below id is not in the style goes on top.
     */
    fun addLayerBelow(layer: Layer, below: String) {
        val index = layers.indexOfFirst { it.id == below }
        if (index < 0) layers.add(layer) else layers.add(index, layer)
    }

    fun removeLayer(layerId: String): Boolean = layers.removeAll { it.id == layerId }

    /**
     * A source that a layer still uses stays.
     */
    fun removeSource(sourceId: String): Boolean {
        if (layers.any { it.sourceId == sourceId }) return false
        return sources.removeAll { it.id == sourceId }
    }

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
