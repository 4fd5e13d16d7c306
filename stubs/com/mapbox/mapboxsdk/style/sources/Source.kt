// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.style.sources.Source.
package com.mapbox.mapboxsdk.style.sources

abstract class Source(val id: String)
