/*
 * Paints itself in the divider colour and sets its own height, so a layout only has to give it a
 * width.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * A thin horizontal line between the parts of a page; whatever height the layout asks for, it is
 * one divider height tall.
 */
class Divider(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.divider_color))
    }

    /**
     * Width comes from getDefaultSize: an exact or at-most spec of 1080 px gives 1080, and an
     * unspecified one gives the minimum width. heightMeasureSpec is ignored.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resources.getDimensionPixelSize(R.dimen.divider_height)
        )
    }
}
