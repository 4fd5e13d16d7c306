/*
 * Renders the card-style search label. It shows a selected result with its text and optional icon,
 * or the confirmed query, or a hint when neither exists. renderResultOrQuery is the entry point:
 * it stores its inputs, picks the mode of the single action button, mirrors that button into the
 * word beneath it, and then fills the text and photo. Taps on the card call
 * onFieldClickedListener. The action button calls either that same listener or
 * removeLabelListener, depending on the mode chosen last.
 */
package pl.norririo.treespot.componentMap.cumulative.welcomeScreen.globalSearch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.componentMap.R

class WelcomeScreenQueryLabelView(context: Context, attrs: AttributeSet?) :
    MaterialCardView(context, attrs), QueryLabelView {
    override var actionButtonPolicy: ShowActionButtonPolicy =
        ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH

    init {
        layoutInflater.inflate(
            R.layout.welcome_query_label_view,
            this,
            true
        )

        this.strokeWidth = dip(0)
        this.radius = dipF(10)
        this.cardElevation = dipF(6)

        // The lambda reads onFieldClickedListener at click time, so it sees whatever was assigned
        // later. The property initializers below run after this block and set both listeners to
        // null.
        onClick {
            onFieldClickedListener?.invoke()
        }

    }

    override var onFieldClickedListener: (() -> Unit)? = null
    override var removeLabelListener: (() -> Unit)? = null


    var result: SearchResult? = null
    var confirmedQuery: String? = null

    /**
     * Both icon setters reconfigure the same label_action_view, so whichever ran last decides its
     * icon, description and click action. If the policy forbids that mode, the button is hidden
     * instead.
     */
    private fun setSearchEndIcon() {
        if (actionButtonPolicy.canShowSearch) {
            findViewById<ImageView>(R.id.label_action_view).apply {
                showView()
                setImageResource(R.drawable.global_search_ic_search)
                onClick {
                    onFieldClickedListener?.invoke()
                }
                contentDescription = context.getString(R.string.search)
            }
        } else {
            findViewById<ImageView>(R.id.label_action_view).hideView()
        }
    }

    private fun setCloseEndIcon() {
        if (actionButtonPolicy.canShowRemove) {
            findViewById<ImageView>(R.id.label_action_view).apply {
                showView()
                setImageResource(R.drawable.global_search_ic_close)
                contentDescription = context.getString(R.string.clear_2)
                onClick {
                    removeLabelListener?.invoke()
                }
            }
        } else {
            findViewById<ImageView>(R.id.label_action_view).hideView()
        }
    }


    override fun renderResultOrQuery(result: SearchResult?, confirmedQuery: String?) {
        this.result = result
        this.confirmedQuery = confirmedQuery
        println("Rendering result $result and query $confirmedQuery")
        // With no result, a blank query offers search and a non-blank one such as "oak" offers
        // removal. Any result offers removal.
        if (result == null) {
            if (confirmedQuery.isNullOrBlank()) {

                setSearchEndIcon()
            } else {
                setCloseEndIcon()
            }
        } else {
            setCloseEndIcon()

        }
        // The word under the action button reads its description and goes with it
        val action = findViewById<ImageView>(R.id.label_action_view)
        findViewById<TextView>(R.id.label_action_word).run {
            text = action.contentDescription
            visibility = action.visibility
        }
        if (result != null) {
            renderResult(result)
        } else renderQuery(confirmedQuery)
    }

    private fun renderQuery(confirmedQuery: String?) {
        // A null or blank query falls back to the hint string. The photo is hidden because a query
        // has no icon.
        findViewById<TextView>(R.id.label_text_view).text = if (confirmedQuery.isNullOrBlank()) {
            resources.getString(R.string.global_search_hint)
        } else confirmedQuery
        findViewById<ImageView>(R.id.label_photo_view).hideView()
    }

    private fun renderResult(
        result: SearchResult

    ) {
        findViewById<TextView>(R.id.label_text_view).text =
            result.selectedResultText.getText(context)

        // The icon is loaded into the photo view, with this card passed to load. Without an icon
        // the photo view is hidden, so a previous result's image does not stay visible.
        val photo = result.icon
        if (photo != null) {
            findViewById<ImageView>(R.id.label_photo_view).apply {
                showView()
                photo.load(this@WelcomeScreenQueryLabelView).loadInto(this)
            }
        } else {
            findViewById<ImageView>(R.id.label_photo_view).hideView()
        }

    }

    /**
     * The cast makes the call resolve to the View extension function instead of this override,
     * which would otherwise call itself.
     */
    override fun showView() {
        (this as View).showView()
    }

    override fun hideView() {
        (this as View).hideView()
    }

}
