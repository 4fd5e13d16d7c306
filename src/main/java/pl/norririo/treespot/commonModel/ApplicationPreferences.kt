/*
 * Stores two boolean flags in the preference store named APPLICATION_PREFERENCES, which is opened
 * with the application context. Each flag is a Kotlin property delegated to a BoolPref built from
 * its key constant, with a default of false.
 */
package pl.norririo.treespot.commonModel

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.android_shared_preferences_library.Preferences

class ApplicationPreferences: Preferences(
    "APPLICATION_PREFERENCES",
    TreespotApplication.application
) {

    companion object {

        const val SEGMENT_CLICK_TUTORIAL = "SEGMENT_CLICK_TUTORIAL"

        const val WAS_FIRST_RUN = "WAS_FIRST_RUN"

    }

    /**
     * wasTutorialSeen is stored under the SEGMENT_CLICK_TUTORIAL key, not a key matching its own
     * name.
     */
    private val wasTutorialSeenDelegate = BoolPref(SEGMENT_CLICK_TUTORIAL, false)
    var wasTutorialSeen: Boolean by wasTutorialSeenDelegate

    private val wasFirstTimeRunDelegate = BoolPref(WAS_FIRST_RUN, false)
    var wasFirstTimeRun: Boolean by wasFirstTimeRunDelegate

}
