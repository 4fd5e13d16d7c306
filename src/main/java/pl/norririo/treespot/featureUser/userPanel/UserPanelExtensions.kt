/*
 * Gives any fragment its host's UserPanel; the !! throws when extractValue returns null.
 */
package pl.norririo.treespot.featureUser.userPanel

import androidx.fragment.app.Fragment

import pl.norririo.library.android_utils_library.ParentActivityDelegate

val Fragment.userPanel: UserPanel
    get() = ParentActivityDelegate<UserPanel>().extractValue(this)!!
