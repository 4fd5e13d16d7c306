/*
 * Holds the badge colours and diameter in dp; the default gives a white fill with black text and
 * outline.
 */
package pl.norririo.treespot.componentMap.cumulative.clusterItem

import android.graphics.Color

data class ClusterIconStyle(
    val backgroundColor: Int = Color.WHITE,
    val textColor: Int = Color.BLACK,
    val strokeColor: Int = Color.BLACK,
    val dpSize: Float = 35f
) {
    companion object {
        val default = ClusterIconStyle()
    }
}
