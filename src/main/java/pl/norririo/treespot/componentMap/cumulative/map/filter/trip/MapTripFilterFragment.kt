/*
 * Provides the trip-category filter screen on top of MapFilterFragment. It supplies the category
 * hierarchy view, the select/deselect button and category loading from the shared
 * MapTripFilterViewModel. The chosen categories go to the host activity's MapTripFilterPort only
 * when the view is destroyed, so leaving the screen, for example with the back button, applies the
 * filter. Clearing resets the view model's filters and then redraws the list.
 */
package pl.norririo.treespot.componentMap.cumulative.map.filter.trip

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

class MapTripFilterFragment : MapFilterFragment(R.layout.fragment_trip_map_category_filter) {

    /**
     * Resolved through ParentActivityDelegate; filterTrips is called on it each time this
     * fragment's view is torn down.
     */
    private val port by ParentActivityDelegate<MapTripFilterPort>()

    /**
     * Koin's sharedViewModel scopes this to the activity, so its filter state outlives this
     * fragment's view.
     */
    private val tripFilterViewModel by sharedViewModel<MapTripFilterViewModel>()

    /**
     * Looked up on every access; requireView throws if this is read before onViewCreated or after
     * the view is gone.
     */
    override val categoryHierarchyList: CategoryHierarchyList get() =
        requireView().findViewById<CategoryHierarchyList>(R.id.map_modifiers_categories_hierarchy)

    override val selectDeselectButton: TextView get() =
        requireView().findViewById(R.id.select_deselect_all_button)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClicks()
    }

    private fun setupClicks() {
        with(requireView().findViewById<ImageView>(R.id.back_button)) {
            onClick {
                findNavController().popBackStack()
            }
        }
    }

    override suspend fun loadCategories(): List<CategoryHierarchyViewParent> {
        return tripFilterViewModel.getCategories()
    }

    override fun clearFilters() {
        // Refresh runs only after clearFilters returns, so the list redraws from the already
        // cleared state.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            tripFilterViewModel.clearFilters()
            requireView().findViewById<CategoryHierarchyList>(R.id.map_modifiers_categories_hierarchy)
                .refresh()
        }
    }

    private fun onFilterConfirmed() {
        val selected = requireView().findViewById<CategoryHierarchyList>(R.id.map_modifiers_categories_hierarchy)
            .gatherSelected()
        port.filterTrips(selected)
    }

    override fun onDestroyView() {
        // Runs before super while the view still exists, so gatherSelected can still read the
        // list; every exit path applies the current selection.
        onFilterConfirmed()
        super.onDestroyView()
    }
}
