// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.style.layers.Layer.
package com.mapbox.mapboxsdk.style.layers

abstract class Layer(val id: String, internal val sourceId: String?)
