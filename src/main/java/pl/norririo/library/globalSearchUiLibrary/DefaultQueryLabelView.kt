/*
 * A card that shows the selected search result, or else the confirmed query or a hint, beside one
 * action button. renderResultOrQuery is the entry point. It stores its inputs, picks a search or
 * close icon for the button as the policy allows, copies that button's description and visibility
 * onto a word label, and then fills the text and photo. The button's click target is reassigned on
 * every render. Tapping the card itself always calls the field-clicked listener.
 */
package pl.norririo.library.globalSearchUiLibrary

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import pl.norririo.treespot.componentMap.databinding.QueryLabelViewBinding
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView

class DefaultQueryLabelView(context: Context, attrs: AttributeSet) : MaterialCardView(context, attrs), QueryLabelView {

    private val binding = QueryLabelViewBinding.inflate(layoutInflater, this)

    override var onFieldClickedListener: (() -> Unit)? = null

    /**
     * Checked only on the next render, so changing it leaves the current button as it is until
     * renderResultOrQuery runs again.
     */
    override var actionButtonPolicy: ShowActionButtonPolicy = ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    /**
     * Each call replaces the button's click handler, so after this runs a tap opens the search
     * instead of removing the label.
     */
    private fun setSearchEndIcon() {
        if (actionButtonPolicy.canShowSearch) {
            binding.labelActionView.showView()
            binding.labelActionView.apply {
                setImageResource(R.drawable.global_search_ic_search)
                contentDescription = context.getString(R.string.search)
                onClick {
                    onFieldClickedListener?.invoke()
                }
            }
        } else {
            binding.labelActionView.hideView()
        }

    }

    override var removeLabelListener: (() -> Unit)? = null

    /**
     * Mirror of setSearchEndIcon, except that a tap calls removeLabelListener, so the same button
     * can mean search or close depending on the last render.
     */
    private fun setCloseEndIcon() {
        if (actionButtonPolicy.canShowRemove) {
            binding.labelActionView.showView()

            binding.labelActionView.apply {
                setImageResource(R.drawable.global_search_ic_close)
                contentDescription = context.getString(R.string.close)
                onClick {
                    removeLabelListener?.invoke()
                }
            }
        } else {
            binding.labelActionView.hideView()
        }
    }

    var result: SearchResult? = null
    var confirmedQuery: String? = null

    /**
     * A result always gets the close icon. With no result, a null or blank query gets the search
     * icon and any other query gets close. For example, (null, "oak") shows close and the text
     * "oak", and (null, "  ") shows search and the hint.
     */
    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        this.result = result
        this.confirmedQuery = confirmedQuery
        println("Rendering result $result and query $confirmedQuery")
        if (result == null) {
            if (confirmedQuery.isNullOrBlank()) {
                setSearchEndIcon()
            } else {
                setCloseEndIcon()
            }
        } else {
            setCloseEndIcon()
        }
        // The word beside the action button reads its description and goes with it
        findViewById<TextView>(R.id.label_action_word).run {
            text = binding.labelActionView.contentDescription
            visibility = binding.labelActionView.visibility
        }

        if (result != null) {
            renderResult(result)
        } else {
            renderQuery(confirmedQuery)
        }
    }

    /**
     * isNullOrBlank treats null, empty and whitespace-only queries alike, and all of them show the
     * hint. The photo is always hidden for a query.
     */
    private fun renderQuery(confirmedQuery: String?) {
        val text = if (confirmedQuery.isNullOrBlank()) {
            resources.getString(R.string.global_search_hint)
        } else {
            confirmedQuery
        }
        binding.labelTextView.text = text
        binding.labelPhotoView.hideView()

    }

    /**
     * The photo is shown only when the result has an icon, and it is hidden otherwise, so no image
     * is left over from an earlier result.
     */
    private fun renderResult(result: SearchResult) {
        binding.labelTextView.text = result.selectedResultText.getText(context)

        val icon = result.icon
        if (icon != null) {
            binding.labelPhotoView.showView()
            icon.load(this).loadInto(binding.labelPhotoView)
        } else {
            binding.labelPhotoView.hideView()
        }
    }


    /**
     * The cast to View makes this call resolve to the showView extension instead of this member,
     * which would otherwise call itself without end.
     */
    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }


    /**
     * The layout is inflated by [binding], first, so the child views exist before any render call.
     */
    init {
        // Card styling sizes are given in dip and converted for the screen density.
        strokeWidth = dip(1)
        strokeColor = Color.BLACK
        radius = dipF(4)
        cardElevation = dipF(5)
        // A tap anywhere on the card calls the same listener as the search button.
        onClick {
            onFieldClickedListener?.invoke()
        }
    }
}
