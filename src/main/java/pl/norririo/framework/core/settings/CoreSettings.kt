package pl.norririo.framework.core.settings

import android.R

/**
 * App-wide defaults of the core library; the app may replace them at start.
 */
object CoreSettings {
    var defaultEnterActivityAnimation: Int = R.anim.fade_in
    var defaultExitActivityAnimation: Int = R.anim.fade_out
}
