/*
 * Holds the app-wide context, id and version; reading any before assignment throws.
 */
package pl.norririo.framework.core.init

import android.content.Context

object Core {
    lateinit var appContext: Context
        internal set
    lateinit var APP_ID : String
    lateinit var APP_VERSION : String
}
