/*
 * A ConstraintLayout badge that inflates its own layout and switches between two states: a points
 * icon with a text value, or a checked icon with the text hidden.
 */
package pl.norririo.treespot.commonUi.points

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.R
import pl.norririo.treespot.commonUi.databinding.ViewPointsBinding

class PointsView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val viewBinding = ViewPointsBinding.inflate(layoutInflater, this)

    /**
     * Builds the label as optional plus sign, then the number, then an optional suffix; for
     * example points 5 with both flags set gives "+5 pkt.".
     */
    fun renderPoints(points: Int, showPktPrefix: Boolean = false, showPlusSign: Boolean = false) {
        val value = buildString {
            if (showPlusSign) append("+")
            append(points)
            if (showPktPrefix) append(" pkt.")
        }
        // Shows the text again, because renderChecked may have hidden it earlier.
        viewBinding.pointsValue.showView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_points)
        viewBinding.pointsValue.text = value
    }

    fun renderChecked() {
        viewBinding.pointsValue.hideView()
        viewBinding.points.setImageResource(R.drawable.ic_badge_checked)
    }
}
