/*
 * Adapts the generic no-label global search view to navigation results by supplying its query
 * field, result list and layout, and by styling the list. The query view and result list are
 * looked up lazily by id from the layout, so they resolve on first use after the base class has
 * set up the view. prepareList builds rows with NavigationSearchViewHolder in a vertical list with
 * dividers, and an empty or invalid query is reported with a toast.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.NoLabelGlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.toast

public class NavigationGlobalSearchView(context: Context, attrs: AttributeSet) : NoLabelGlobalSearchView<SearchNavigationResult>(context, attrs) {
    
    override val queryView: QueryView by lazy { findViewById<DefaultQueryView>(R.id.global_search_query) }
    override val resultList: SearchResultList by lazy { findViewById<SearchResultList>(R.id.global_search_result_list) }
    override val layoutId: Int = R.layout.simple_global_search_view
    
    /**
     * layoutId is declared above this block, so it is already assigned when onViewInitialized
     * runs; moving the block above it would leave layoutId at 0 during that call.
     */
    init {
        onViewInitialized()
    }


    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
        // Rows are inflated with attachToRoot false so the parent supplies layout params while the
        // RecyclerView attaches each row itself.
        val simpleViewHolderManager = SimpleViewHolderManager { parent -> NavigationSearchViewHolder(layoutInflater.inflate(R.layout.row_navigation_search_result, parent, false)) }
        val linearLayoutManager = LinearLayoutManager(context)
        // The divider takes its orientation from the layout manager, which is vertical by default,
        // so lines are drawn between rows.
        val dividerItemDecoration = DividerItemDecoration(context, linearLayoutManager.orientation)
        resultList.initialize(simpleViewHolderManager, linearLayoutManager)
        resultList.addItemDecoration(dividerItemDecoration)
    }


    override fun showEmptyQueryMessage() {
        context.toast(context.getString(R.string.global_search_bad_query))
    }

}
