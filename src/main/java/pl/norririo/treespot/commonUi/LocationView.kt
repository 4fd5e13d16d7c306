/*
 * Location row that displays a distance in kilometres and metres and hides itself when there is no
 * distance.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.showView

class LocationView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        layoutInflater.inflate(R.layout.row_location_info, this, true)
    }

    /**
     * A null distance hides the whole view instead of clearing the text, so the last distance
     * stays in the text view while hidden, and a later non-null value shows the view again with
     * the new text.
     */
    fun setDistance(distance: Distance?) {
        if (distance != null) {
            showView()
            findViewById<TextView>(R.id.item_distance_text).text = distance.toStringKmMetres()
        } else {
            hideView()
        }
    }
}
