/*
 * Default screen-change animations, taken from android.R, so they are the platform's own fade
 * resources rather than the app's.
 */
package pl.norririo.framework.core.settings

import android.R

/**
 * App-wide defaults of the core library.
 */
object CoreSettings {
    val defaultEnterActivityAnimation: Int = R.anim.fade_in
    val defaultExitActivityAnimation: Int = R.anim.fade_out
}
