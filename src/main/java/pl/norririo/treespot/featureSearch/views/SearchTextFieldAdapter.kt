/*
 * Serves SearchResult rows to the dropdown from its own objects list. It binds each row's name and
 * icon and sends a tapped row to onResultSelected.
 */
package pl.norririo.treespot.featureSearch.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSearch.R

class SearchTextFieldAdapter(
    context: Context,
    @LayoutRes
    val viewResource: Int,
    var objects: List<SearchResult> = mutableListOf()
) : ArrayAdapter<SearchResult>(context, viewResource, objects) {

    var onResultSelected: ((SearchResult) -> Unit)? = null

    /**
     * Copies the results into a new list, so later changes to the caller's list do not reach the
     * dropdown until the next call.
     */
    fun onNewResults(searchResult: List<SearchResult>) {
        objects = searchResult.toMutableList()
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused; otherwise the layout is inflated without a parent.
        val view = convertView ?: (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(viewResource, null)
        // A position past the end of the list returns the row unbound.
        return objects.getOrNull(position)?.let { item ->
            modifyView(view, item, position)
        } ?: view
    }

    private fun modifyView(
        it: View,
        item: SearchResult,
        position: Int
    ): View {
        it.findViewById<TextView>(R.id.row_search_result_name).text =
            item.selectedResultText.getText(context)
        // A reused row is cleared first, so a result without an icon shows none.
        it.findViewById<ImageView>(R.id.row_search_result_icon).setImageDrawable(null)
        item.icon?.load(it)
            ?.loadInto(it.findViewById(R.id.row_search_result_icon))
        // The click is set on each row here, so selection goes through onResultSelected.
        it.onClick {
            onResultSelected?.invoke(item)
        }
        return it

    }

    /**
     * getCount and getItem read objects, not the list given to ArrayAdapter, so the dropdown shows
     * the results from onNewResults.
     */
    override fun getCount(): Int {
        return objects.size
    }

    override fun getItem(position: Int): SearchResult {
        return objects[position]
    }
}
