/*
 * Shows the place-category filter as a hierarchy list, backed by a view model that Koin shares
 * with the activity so checked state outlives this view. The fragment fills the base filter
 * fragment's hooks for loading and clearing. When its view is torn down, it passes the checked
 * child categories to the port.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter.poi

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentCategories.CategoryHierarchyList
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.filter.MapFilterFragment

class MapPoiFilterFragment : MapFilterFragment(R.layout.fragment_poi_map_category_filter) {

    /**
     * Obtained through ParentActivityDelegate. It receives the final selection when the view is
     * destroyed.
     */
    private val port: MapPoiFilterPort by ParentActivityDelegate()

    private val tripFilterViewModel: MapPoiFilterViewModel by sharedViewModel()

    override val categoryHierarchyList: CategoryHierarchyList
        get() = requireView().findViewById(R.id.map_modifiers_categories_hierarchy)

    override val selectDeselectButton: TextView
        get() = requireView().findViewById(R.id.select_deselect_all_button)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClicks()
    }

    private fun setupClicks() {
        // Popping the back stack destroys the view, and onDestroyView then reports the selection,
        // so this button needs no separate confirm step.
        requireView().findViewById<ImageView>(R.id.back_button).onClick {
            findNavController().popBackStack()
        }
    }

    override suspend fun loadCategories(): List<CategoryHierarchyViewParent> =
        tripFilterViewModel.getCategories()

    override fun clearFilters() {
        // The list is refreshed only after clearFilters finishes changing the cached objects, so
        // it redraws them unchecked.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            tripFilterViewModel.clearFilters()
            requireView().findViewById<CategoryHierarchyList>(R.id.map_modifiers_categories_hierarchy)
                .refresh()
        }
    }

    private fun onFilterConfirmed() {
        port.filterPois(
            requireView().findViewById<CategoryHierarchyList>(R.id.map_modifiers_categories_hierarchy)
                .gatherSelected()
        )
    }

    /**
     * Every teardown of the view reports the current selection, whether it comes from the back
     * button or from other navigation.
     */
    override fun onDestroyView() {
        // This runs before super so the hierarchy list is still reachable through requireView.
        onFilterConfirmed()
        super.onDestroyView()
    }
}
