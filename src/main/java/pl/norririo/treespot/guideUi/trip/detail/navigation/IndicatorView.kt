/*
 * Draws a row of page indicators inside a rounded box outlined in the theme's primary colour.
 * create builds one small child view per page and marks the first as selected, and select moves
 * the selected state to another child. Each child's look comes from a selector drawable that
 * follows its isSelected state.
 */
package pl.norririo.treespot.guideUi.trip.detail.navigation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.treespot.guideModel.R

class IndicatorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        val primary = context.loadColor(context.getAttrColorRes(R.attr.colorPrimary))
        val backgroundColor = context.loadColor(context.getAttrColorRes(R.attr.backgroundColor))

        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = dipF(12)
        shape.setColor(backgroundColor)
        shape.setStroke(dip(1), primary)
        background = shape
    }

    fun create(size: Int) {
        // If the count is unchanged, the method returns early and keeps the current selection. A
        // size of 0 clears all children and selects none.
        if (size == childCount) return

        removeAllViews()
        TransitionManager.beginDelayedTransition(this)
        (0 until size).map { createDefaultView() }.toList().apply {

            this.forEach {
                addView(it)
            }

            // Sizes are set only after addView, because a new View has no layout params until
            // LinearLayout gives it its default ones, which are MarginLayoutParams.
            this.forEach {
                updateParams(it)
            }

            firstOrNull()?.isSelected = true


        }
    }

    fun select(position: Int) {
        try {
            children.forEach {
                it.isSelected = false
            }

            // An out-of-range position makes getChildAt return null. The resulting exception is
            // caught and printed, and every indicator stays deselected.
            getChildAt(position).isSelected = true
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    private fun updateParams(view: View) {
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.height = dip(10)
        layoutParams.width = dip(20)
        view.layoutParams = layoutParams
    }

    private fun createDefaultView(): View {
        val view = View(context)
        view.setBackgroundResource(R.drawable.indicator_selector)
        view.elevation = dipF(2)
        return view
    }
}
