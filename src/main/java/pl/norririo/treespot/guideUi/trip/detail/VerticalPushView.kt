/*
 * Keeps one view clear of another by moving it up through translationY, measured from its first
 * recorded y so that earlier shifts do not change the distance.
 */
package pl.norririo.treespot.guideUi.trip.detail

import android.view.View

class VerticalPushView(
    val viewToPush: View,
    val viewToPushFrom: View,
    val margin: Int
) {

    private var initialPosition: Float = 0f

    // Shifts viewToPush up when viewToPushFrom comes closer than its height plus margin.
    fun validate() {
        // A y of 0 reads as unset, so that position is read again on every call.
        if (initialPosition == 0f) initialPosition = viewToPush.y

        val distance = viewToPushFrom.y - initialPosition
        val minDistance = viewToPush.height + margin

        if (distance < minDistance) {
            // With height 40, margin 8 and distance 30, minDistance is 48 and the shift is -18.
            val translation = -(minDistance - distance)
            println("Translation $translation minDistance $minDistance distance $distance ")
            viewToPush.translationY = translation
        } else {
            viewToPush.translationY = 0f
        }
    }
}
