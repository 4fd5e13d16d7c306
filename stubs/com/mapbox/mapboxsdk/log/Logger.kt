// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.log.Logger.
package com.mapbox.mapboxsdk.log

object Logger {
    const val NONE = 99

    private var verbosity: Int = 0

    @JvmStatic
    fun setVerbosity(logLevel: Int) {
        verbosity = logLevel
    }
}
