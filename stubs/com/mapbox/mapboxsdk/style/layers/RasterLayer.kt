// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.style.layers.RasterLayer.
package com.mapbox.mapboxsdk.style.layers

class RasterLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId)
