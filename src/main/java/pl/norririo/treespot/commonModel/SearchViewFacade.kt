/*
 * Wraps an AppCompat SearchView. The constructor forwards every text change to a callback.
 * prepareSearchView restyles the view's inner widgets. collapseOnBack links a menu item's expand
 * state to a back-press handler, so that Back collapses an expanded search and the caller is told
 * of each expand or collapse.
 */
package pl.norririo.treespot.commonModel

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/*
    Facade for Search Views.
 */

class SearchViewFacade(
    private val searchView: SearchView,
    private val onQueryListener: (String) -> Unit
) {

    /**
     * A null query is passed on as an empty string. Returning false leaves the SearchView's own
     * default handling in place.
     */
    init {
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Submitting is not handled
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                onQueryListener.invoke(newText ?: "")
                return false
            }

        })
    }

    /**
     * The lint check is silenced because the three ids looked up below belong to AppCompat's
     * internal SearchView layout.
     */
    @SuppressLint("PrivateResource")
    fun prepareSearchView(
        textColor: Int,
        hintColor: Int,
        closeButtonColor: Int,
        hintText: String = searchView.context.getString(R.string.search) + "..."
    ){
        searchView.apply {
            queryHint = hintText
            // Keeps the text field always expanded rather than collapsed to an icon.
            setIconifiedByDefault(false)
            val text = findViewById(R.id.search_src_text) as EditText
            val closeButton = findViewById(R.id.search_close_btn) as ImageView
            val magIcon = findViewById(R.id.search_mag_icon) as ImageView
            text.setTextColor(textColor)
            text.setHintTextColor(hintColor)
            // The textCursorDrawable setter exists only from API 29, so older devices keep their
            // default cursor.
            if(Build.VERSION.SDK_INT >= 29){
                text.textCursorDrawable = null
            }
            closeButton.imageTintList = ColorStateList.valueOf(closeButtonColor)
            // Clears the magnifier icon image.
            magIcon.setImageDrawable(null)
        }
    }

    fun collapseOnBack(
        searchItem: MenuItem?,
        activity: FragmentActivity,
        viewLifecycleOwner: LifecycleOwner,
        onExpandChanged: (Boolean) -> Unit
    ) {

        // If searchItem is null, no listener is installed and nothing happens.
        searchItem?.run {
            setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                // Holds the back callback for the current expansion, so that a collapse, or a
                // later expansion, can remove it.
                private var backCallback: OnBackPressedCallback? = null

                override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                    // Drops any leftover callback first, so that repeated expansions never stack
                    // several back handlers.
                    backCallback?.remove()
                    // Tied to viewLifecycleOwner, so the dispatcher drops the callback when that
                    // lifecycle is destroyed. When Back is pressed, the callback collapses the
                    // item and then unregisters itself.
                    backCallback = activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                        collapseActionView()
                        remove()
                    }
                    onExpandChanged.invoke(true)
                    // Returning true lets the expand or collapse go ahead.
                    return true
                }

                override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                    backCallback?.remove()
                    backCallback = null
                    onExpandChanged.invoke(false)
                    return true
                }

            })
        }

    }

}
