// Stand-in for the Mapbox annotation plugin's com.mapbox.mapboxsdk.plugins.annotation.OnSymbolClickListener.
package com.mapbox.mapboxsdk.plugins.annotation

fun interface OnSymbolClickListener {
    fun onAnnotationClick(t: Symbol): Boolean
}
