/*
 * Keeps the three arguments of onActivityResult together as one value.
 */
package pl.norririo.framework.core.activityResult

import android.content.Intent

data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
