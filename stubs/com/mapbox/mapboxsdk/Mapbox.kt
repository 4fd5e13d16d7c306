// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.Mapbox: one instance (the stand-in renders nothing, so it keeps no context or token).
package com.mapbox.mapboxsdk

import android.content.Context

class Mapbox private constructor() {

    companion object {
        private var instance: Mapbox? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, accessToken: String?): Mapbox {
            return instance ?: Mapbox().also { instance = it }
        }
    }
}
