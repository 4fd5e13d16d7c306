/*
 * Configures the welcome screen's global search view. It binds the label, query field and result
 * list from its layout, sets up the result rows and dividers, and reports the label's height and
 * vertical position. Both metrics fall back to the query field whenever the label is hidden.
 */
package pl.norririo.treespot.componentMap.cumulative.welcomeScreen.globalSearch

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.globalSearchUiLibrary.SearchViewHolder
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.componentMap.R

class WelcomeScreenGlobalSearch(context: Context, attrs: AttributeSet) :
    GlobalSearchView<SearchResult>(context, attrs) {

    /**
     * Each view is looked up by id on first access and then cached. The layout holding these ids
     * must already be in place before any of them is read.
     */
    override val queryLabelView: WelcomeScreenQueryLabelView by lazy { findViewById(R.id.welcome_search_label) }
    override val queryView: QueryView by lazy { findViewById<DefaultQueryView>(R.id.global_search_query) }
    override val resultList: SearchResultList by lazy { findViewById(R.id.global_search_result_list) }

    @LayoutRes
    override val layoutId = R.layout.welcome_global_search_view

    init {
        onViewInitialized()
        // Turning off state saving means Android neither saves nor restores this view's own state
        // across configuration changes.
        isSaveEnabled = false
    }

    override val labelHeight: Int get() {
        return if (queryLabelView.isVisible)
            queryLabelView.height
        else findViewById<DefaultQueryView>(R.id.global_search_query).height
    }

    /**
     * Adds this view's y to the shown child's y within it, which gives the child's top in this
     * view's parent coordinates, truncated to Int. For example, y 100 and label y 12.5 give 112.
     */
    override val labelGlobalY: Int get() {
        return (y + if (queryLabelView.isVisible)
            queryLabelView.y
        else findViewById<DefaultQueryView>(R.id.global_search_query).y).toInt()
    }

    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {

        // Rows are inflated with attachToRoot false because the RecyclerView attaches each
        // holder's view itself.
        val creator = SimpleViewHolderManager { parent: ViewGroup ->
            SearchViewHolder(layoutInflater.inflate(R.layout.row_search_result, parent, false))
        }

        val layoutManager = LinearLayoutManager(context)
        val decoration = DividerItemDecoration(context, layoutManager.orientation)

        resultList.initialize(
            viewHolderManager = creator,
            layoutManager = layoutManager
        )
        resultList.addItemDecoration(decoration)
    }


    override fun showEmptyQueryMessage() {
        context.toast(context.getString(R.string.global_search_bad_query))
    }
}
