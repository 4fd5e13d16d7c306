/*
 * Gives code that only has a Context a way to navigate the app.
 */
package pl.norririo.treespot.commonModel.app

import android.content.Context

/**
 * Makes app navigation for callers outside the app activity.
 */
interface AppNavigationFactory {

    fun fromContext(context: Context): AppNavigation
}
