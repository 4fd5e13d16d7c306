/*
 * App bar that inflates its own collapsing filter layout and exposes the filter view and side-menu
 * button inside it.
 */
package pl.norririo.treespot.commonUi

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.appbar.AppBarLayout

class CollapsingFilterView(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    init {
        inflate(context, R.layout.collapsing_filter_view, this)
    }

    /**
     * Both views are looked up by id on every access, not cached.
     */
    val filterView: ListFilterView get() = findViewById<ListFilterView>(R.id.list_filter_view)
    val drawerView: View get() = findViewById<View>(R.id.side_menu_button)
}
