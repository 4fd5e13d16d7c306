/*
 * Aligns a view vertically with the search view's label. The work is posted so that it runs after
 * layout, when the moved view's height is known, and it sets the view's top margin so the two
 * centers meet.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView

import android.view.View
import android.view.ViewGroup

import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView

/**
 * Moves [view] vertically so that its center matches the center of the label.
 */
fun GlobalSearchView<*>.centerHeightOf(view: View) {
    post {
        onSearchViewMeasured(view)
    }
}

private fun GlobalSearchView<*>.onSearchViewMeasured(movedView: View) {
    try {
        val labelGlobalCenterY = labelHeight / 2 + labelGlobalY
        // Integer division: with labelHeight 40 and labelGlobalY 100, the center is 120, so a
        // 30-pixel view gets topMargin 120 - 15 = 105.
        val resultCenter = labelGlobalCenterY - movedView.height / 2
        (movedView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = resultCenter
            movedView.layoutParams = this
        }
    } catch (e: Throwable) {
        throw e
    }
}
