package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.google.android.material.card.MaterialCardView
import kotlinx.android.synthetic.main.query_label_view.view.*
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.getLayoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

/**
 * Card that shows either the selected result or the confirmed query, with one shared end button
 * whose icon and action depend on that state.
 */
class DefaultQueryLabelView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs), QueryLabelView {

    override var onFieldClickedListener: (() -> Unit)? = null

    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    /**
     * The shared button becomes a search icon that fires the same listener as tapping the card, or
     * is hidden if the policy forbids search.
     */
    private fun setSearchEndIcon() {
        if (actionButtonPolicy.canShowSearch) {
            label_action_view.showView()
            label_action_view.apply {
                setImageResource(R.drawable.global_search_ic_search)
                contentDescription = context.getString(R.string.search)
                onClick {
                    onFieldClickedListener?.invoke()
                }
            }
        } else {
            label_action_view.hideView()
        }

    }

    override var removeLabelListener: (() -> Unit)? = null

    /**
     * The shared button becomes a close icon calling removeLabelListener, or is hidden if the
     * policy forbids remove.
     */
    private fun setCloseEndIcon() {
        if (actionButtonPolicy.canShowRemove) {
            label_action_view.showView()

            label_action_view.apply {
                setImageResource(R.drawable.global_search_ic_close)
                contentDescription = context.getString(R.string.close)
                onClick {
                    removeLabelListener?.invoke()
                }
            }
        } else {
            label_action_view.hideView()
        }
    }

    var result: SearchResult? = null
    var confirmedQuery: String? = null

    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        this.result = result
        this.confirmedQuery = confirmedQuery
        println("Rendering result $result and query $confirmedQuery")
        // Search icon only when there is no result and the query is null or blank; any result or
        // non-blank query gets the close icon.
        if (result == null) {
            if (confirmedQuery.isNullOrBlank()) {
                setSearchEndIcon()
            } else {
                setCloseEndIcon()
            }
        } else {
            setCloseEndIcon()
        }

        // A result takes precedence over the query text, even when both are given.
        if (result != null) {
            renderResult(result)
        } else {
            renderQuery(confirmedQuery)
        }
    }

    private fun renderQuery(confirmedQuery: String?) {
        // A null or blank query shows the hint text instead.
        val text = if (confirmedQuery.isNullOrBlank()) {
            resources.getString(R.string.global_search_hint)
        } else {
            confirmedQuery
        }
        label_text_view.text = text
        label_photo_view.hideView()

    }

    private fun renderResult(result: SearchResult) {
        label_text_view.text = result.selectedResultText.getText(context)

        val icon = result.icon
        // With no icon the photo view is hidden so no stale image remains from an earlier result.
        if (icon != null) {
            label_photo_view.showView()
            icon.load(this).loadInto(label_photo_view)
        } else {
            label_photo_view.hideView()
        }
    }


    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }


    /**
     * The layout is inflated first so the synthetic child views exist before any render call.
     */
    init {
        getLayoutInflater().inflate(R.layout.query_label_view, this, true)

        strokeWidth = dip(1)
        strokeColor = Color.BLACK
        radius = dipF(4)
        cardElevation = dipF(5)
        onClick {
            onFieldClickedListener?.invoke()
        }
    }
}
