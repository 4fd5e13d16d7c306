/*
 * Keeps one boolean, gpxLoaded, in the shared-preferences store named GPX_PREFERENCES on the
 * application context. It defaults to false.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import pl.norririo.framework.core.init.Core
import pl.norririo.library.android_shared_preferences_library.Preferences

class GpxPreferences: Preferences(
    name = "GPX_PREFERENCES",
    context = Core.appContext
    ) {

    var gpxLoaded by BoolPref(GPX_LOADED, false)

    companion object {
        const val GPX_LOADED = "GPX_LOADED"
    }
}
