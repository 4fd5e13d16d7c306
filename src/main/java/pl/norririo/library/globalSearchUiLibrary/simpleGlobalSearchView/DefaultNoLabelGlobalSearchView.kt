/*
 * Hosts a global search whose query box and result list come from the simple_global_search_view
 * layout. Both views are looked up by id on first use. The result list is set up as a vertical
 * list of row_search_result rows with dividers between them. An empty query is answered with a
 * toast. The superclass calls these overrides; this class supplies only the views, the layout and
 * the list setup.
 */
package pl.norririo.library.globalSearchUiLibrary.simpleGlobalSearchView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.NoLabelGlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.globalSearchUiLibrary.R
import pl.norririo.library.globalSearchUiLibrary.SearchViewHolder
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.toast

class DefaultNoLabelGlobalSearchView(context: Context, attrs: AttributeSet) : NoLabelGlobalSearchView<SearchResult>(context, attrs) {

    /**
     * lazy runs findViewById only on first access, not while this object is being constructed.
     */
    override val queryView: QueryView by lazy {
        findViewById<DefaultQueryView>(R.id.global_search_query)
    }

    override val resultList: SearchResultList by lazy {
        findViewById<SearchResultList>(R.id.global_search_result_list)
    }

    override val layoutId = R.layout.simple_global_search_view

    /**
     * This runs after layoutId above has been assigned. While the superclass constructor runs,
     * this class's property initializers have not run yet, so layoutId would still be 0 at that
     * point.
     */
    init {
        onViewInitialized()
    }

    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
        // Each row is inflated against the parent but not attached to it, because RecyclerView
        // attaches rows itself. The view is then wrapped in a SearchViewHolder.
        val simpleViewHolderManager = SimpleViewHolderManager { parent: ViewGroup ->
            layoutInflater.inflate(R.layout.row_search_result, parent, false)
                .let(::SearchViewHolder)
        }

        val layoutManager = LinearLayoutManager(context)
        // The divider follows the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager(context).
        val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        resultList.initialize(simpleViewHolderManager, layoutManager)
        resultList.addItemDecoration(dividerItemDecoration)
    }

    override fun showEmptyQueryMessage() {
        // Shows the global_search_bad_query text as a toast, using this view's context.
        context.toast(context.getString(R.string.global_search_bad_query))
    }
}
