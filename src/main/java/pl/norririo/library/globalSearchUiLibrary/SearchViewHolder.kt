/*
 * Binds one SearchResultRow into a result row layout, filling the name and showing an icon and
 * subtitle only when the result has them. The three child views are looked up once in the
 * constructor and reused on every bind.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

class SearchViewHolder(itemView: View) : BaseViewHolder<SearchResultRow>(itemView) {

    private val searchResultName: TextView = itemView.findViewById(R.id.row_search_result_name)
    private val searchResultSubtitle: TextView =
        itemView.findViewById(R.id.row_search_result_subtitle)
    private val icon: ImageView = itemView.findViewById(R.id.row_search_result_icon)

    override fun bind(position: Int, entity: SearchResultRow) {
        with(entity.searchResult) {
            searchResultName.text = hintText.getText(context = itemView.context)
            // The icon is optional; the image view is cleared first, so a missing icon shows nothing.
            this@SearchViewHolder.icon.setImageDrawable(null)
            // A null icon stops the safe-call chain, leaving the cleared image view empty.
            icon?.load(view = itemView)?.loadInto(imageView = this@SearchViewHolder.icon)
            // Showing or hiding on every bind keeps a reused row from keeping the previous
            // result's subtitle visibility.
            subtitleText?.let {
                searchResultSubtitle.showView()
                searchResultSubtitle.text = it.getText(context = itemView.context)
            } ?: searchResultSubtitle.hideView()
        }
    }
}
