/*
 * Holds one cloud's view, its unique tag and a policy that turns an optional marker into a
 * vertical offset. Setting position shows or hides the view. moveTo centres the view horizontally
 * on a point and puts its bottom edge at that point plus topMargin. Equality and hashing use only
 * the tag.
 */
package pl.norririo.mapbox_engine.tempCloud

import android.graphics.PointF
import android.view.ViewGroup
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.map_engine.marker.AnchorType
import pl.norririo.map_engine.marker.Marker

class CloudGroup(
    val containerView: ViewGroup,
    val tag: String,
    val topMarginPolicy: (Marker?) -> Int
) {
    internal var position: LatLng? = null
        set(value) {
            field = value
            if (value == null) containerView.hideView() else containerView.showView()
        }
    internal var topMargin: Int = 0
    internal val hasPosition get() = position != null

    fun onClick(onClick: () -> Unit) {
        containerView.onClick { onClick.invoke() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudGroup) return false
        return tag == other.tag
    }

    override fun hashCode() = tag.hashCode()

    internal fun moveTo(point: PointF?) {
        point?.let {
            // The update is posted so that width and height are measured. For the point (500,
            // 800), width 200, height 100 and topMargin -40, this gives x 400 and y 660.
            containerView.post {
                containerView.x = point.x - containerView.width / 2
                containerView.y = point.y - containerView.height + topMargin
            }
        }
    }

    companion object {
        /**
         * A negative margin lifts the cloud above the marker: by a third of the icon height for a
         * centred anchor, otherwise by two thirds. With iconHeight 90 that is -30 or -60, and no
         * marker gives 0.
         */
        val defaultTopMarginPolicy: (Marker?) -> Int = { marker ->
            marker?.let {
                if (it.anchorType == AnchorType.CENTERED) {
                    -marker.iconHeight * 1 / 3
                } else -marker.iconHeight * 2 / 3
            } ?: 0
        }
    }
}
