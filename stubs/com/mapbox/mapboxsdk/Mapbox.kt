// Stand-in for the Mapbox Maps SDK's com.mapbox.mapboxsdk.Mapbox: one instance holding the application context and access token.
package com.mapbox.mapboxsdk

import android.content.Context

class Mapbox private constructor(val applicationContext: Context) {

    var accessToken: String? = null
        private set

    companion object {
        private var instance: Mapbox? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, accessToken: String?): Mapbox {
            val mapbox = instance ?: Mapbox(context.applicationContext).also { instance = it }
            mapbox.accessToken = accessToken
            return mapbox
        }
    }
}
