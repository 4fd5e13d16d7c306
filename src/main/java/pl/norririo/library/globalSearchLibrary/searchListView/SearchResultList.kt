/*
 * Result list whose height is capped at maxHeight; it can be shorter but never grows past that
 * cap.
 */
package pl.norririo.library.globalSearchLibrary.searchListView

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.view_utils_library.dipF

class SearchResultList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<SearchResultRow>(context, attrs) {

    var maxHeight = dipF(240)

    /**
     * The parent's height spec is replaced by AT_MOST maxHeight, so the content decides the height
     * up to the cap.
     */
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(
            widthSpec, MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.AT_MOST)
        )
    }
}
