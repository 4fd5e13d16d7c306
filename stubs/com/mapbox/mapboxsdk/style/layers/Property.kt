// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.style.layers.Property (the constants the code uses).
package com.mapbox.mapboxsdk.style.layers

object Property {
    const val LINE_CAP_ROUND = "round"
    const val LINE_CAP_SQUARE = "square"
    const val ICON_ANCHOR_CENTER = "center"
    const val ICON_ANCHOR_BOTTOM = "bottom"
}
