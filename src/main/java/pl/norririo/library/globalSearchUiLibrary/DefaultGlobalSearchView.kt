/*
 * Composes a label, a query field and a result list from one inflated layout and hands them to the
 * GlobalSearchView base class, which drives them. The three child views are looked up by id only
 * on first access, so the layout must already be inflated by then. The label's height and position
 * are measured from whichever of the label or query field is visible. The init block sits after
 * all property initializers, so layoutId already holds its value when onViewInitialized runs.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.toast

/**
 * Reference global Search view implementation. Provide your own GlobalSearch implementation
 * if you need something different than reference.
 *
 * It renders [QueryLabelView], [QueryView], [SearchResultList].
 * It uses internal layout to compose these three items
 *
 */
open class DefaultGlobalSearchView(context: Context, attrs: AttributeSet) :
    GlobalSearchView<SearchResult>(context, attrs) {

    override val layoutId: Int = R.layout.global_search_view

    /**
     * Cast to the concrete type, so the view under this id must be a DefaultQueryLabelView or the
     * lookup fails at runtime.
     */
    override val queryLabelView: QueryLabelView by lazy {
        findViewById<DefaultQueryLabelView>(R.id.global_search_label)
    }

    override val queryView: QueryView by lazy {
        findViewById<DefaultQueryView>(R.id.global_search_query)
    }

    override val resultList: SearchResultList by lazy {
        findViewById<SearchResultList>(R.id.global_search_result_list)
    }

    /**
     * Any state other than VISIBLE, whether INVISIBLE or GONE, falls back to the query field's
     * height, so a hidden label never reports zero just because it is hidden.
     */
    override val labelHeight: Int
        get() {
            val height = if (findViewById<View>(R.id.global_search_label).visibility == VISIBLE) {
                findViewById<View>(R.id.global_search_label).height
            } else {
                findViewById<View>(R.id.global_search_query).height
            }

            return height
        }

    /**
     * Adds this view's y within its parent to the child's y within this view, for example 100 + 16
     * = 116, and truncates the result to Int.
     */
    override val labelGlobalY: Int
        get() {
            val myPosition = y
            val labelPosition = if (findViewById<View>(R.id.global_search_label).visibility == VISIBLE) {
                findViewById<View>(R.id.global_search_label).y
            } else {
                findViewById<View>(R.id.global_search_query).y
            }
            return (myPosition + labelPosition).toInt()
        }

    /**
     * Rows are inflated from row_search_result without being attached to the parent, as
     * RecyclerView requires, and each row gets a SearchViewHolder.
     */
    override fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>) {
        val holderManager = SimpleViewHolderManager<SearchResultRow> { parent ->
            val itemView = layoutInflater.inflate(R.layout.row_search_result, parent, false)
            SearchViewHolder(itemView)
        }
        val layoutManager = LinearLayoutManager(context)
        // The divider follows the layout manager's orientation, which is vertical by default, so
        // the dividers are horizontal lines between rows.
        val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
        resultList.initialize(holderManager, layoutManager)
        resultList.addItemDecoration(itemDecoration)
    }

    /**
     * Reports the bad query only with a toast; the view itself keeps its state.
     */
    override fun showEmptyQueryMessage() {
        context.toast(context.getString(R.string.global_search_bad_query))
    }

    init {
        onViewInitialized()
    }

}
