/*
 * Base fragment for a map filter screen that lists a checkable category hierarchy and one
 * select-all or deselect-all button. Subclasses supply the list, the button and the category
 * loader. onViewCreated applies window insets as padding, then initializes the list and loads
 * categories within the view lifecycle, then wires the change listener. Every change, and the
 * first render, checks again whether all parents are checked and rebinds both the button's text
 * and its action.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.bottomPadding
import pl.norririo.library.view_utils_library.topPadding
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.treespot.componentCategories.CategoryHierarchyList
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentMap.R

abstract class MapFilterFragment(
    @LayoutRes contentLayoutId: Int
) : Fragment(contentLayoutId) {

    abstract val categoryHierarchyList: CategoryHierarchyList

    abstract val selectDeselectButton: TextView

    abstract fun clearFilters()

    abstract suspend fun loadCategories(): List<CategoryHierarchyViewParent>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupInsets()
        setupCategories()
        setupClicks()
    }

    private fun setupClicks() {
        categoryHierarchyList.setOnChangeListener { parentList ->
            onParentListChanged(parentList)
        }
    }

    private fun onParentListChanged(parentList: List<CategoryHierarchyViewParent>) {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // The check runs on the default dispatcher. An empty list counts as all selected, so
            // the button then offers deselect all.
            val allSelected = withContext(DispatcherProvider.default) { parentList.all { it.isChecked } }
            if (!allSelected) {
                selectDeselectButton.setText(R.string.select_all)
                // The label and the action are set together, so the button always does the
                // opposite of the state it shows.
                selectDeselectButton.onClick {
                    categoryHierarchyList.pickCheckboxs()
                }
            } else {
                selectDeselectButton.setText(R.string.deselect_all)
                selectDeselectButton.onClick {
                    categoryHierarchyList.clearCheckboxs()
                }
            }
        }
    }

    private fun setupCategories() {
        // The list gets its view holder manager before any categories are rendered into it.
        categoryHierarchyList.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val categories = loadCategories()
            renderCategories(categories)
        }
    }

    private fun setupInsets() {
        activityInsets.observeSkipNull(viewLifecycleOwner) { insets ->
            val statusBarHeight = insets.systemWindowInsetTop
            val rootPadding = dip(8)
            // For example, a 48 px bottom inset plus dip(8) gives 48 px plus 8 dp in pixels of
            // bottom padding.
            val navigationPadding = insets.systemWindowInsetBottom + rootPadding

            view?.run {
                // The top padding is the status bar inset alone, without the extra 8 dp.
                topPadding = statusBarHeight
                bottomPadding = navigationPadding
            }
        }
    }

    private fun renderCategories(categories: List<CategoryHierarchyViewParent>) {
        categoryHierarchyList.renderCategories(categories = categories)
        categoryHierarchyList.expandAll()
        // The button is synced straight from the loaded categories so it matches them before any
        // change arrives.
        onParentListChanged(categories)
    }

}
