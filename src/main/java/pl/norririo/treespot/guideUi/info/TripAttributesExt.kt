/*
 * Maps each TripDifficulty to its localized label from string resources; HARD uses the
 * R.string.difficult resource, and any value not listed gives an empty string.
 */
package pl.norririo.treespot.guideUi.info

import android.content.Context
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideUi.R

internal fun TripDifficulty.getString(context: Context): String {
    return when (this) {
        TripDifficulty.EASY -> context.getString(R.string.easy)
        TripDifficulty.MEDIUM -> context.getString(R.string.medium)
        TripDifficulty.HARD -> context.getString(R.string.difficult)
        TripDifficulty.UNDEFINED -> context.getString(R.string.undefined)
        else -> ""
    }
}
