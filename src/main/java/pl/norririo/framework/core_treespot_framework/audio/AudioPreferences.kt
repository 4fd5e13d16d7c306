/*
 * Keeps one boolean preference, AUDIO_LOADED, defaulting to false, in the AUDIO_PREFERENCES store
 * opened with the application from TreespotApplication.
 */
package pl.norririo.framework.core_treespot_framework.audio

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class AudioPreferences : Preferences("AUDIO_PREFERENCES", TreespotApplication.application) {


   var audioLoaded by BoolPref(AUDIO_LOADED, false)

    companion object {
        const val AUDIO_LOADED = "AUDIO_LOADED"

    }
}
