/*
 * Shows a searchable, filterable list of trips in a recycler view and opens a trip's detail when
 * its row is tapped. onCreateView inflates the binding, and onViewCreated sets up the recycler
 * view and its scroll-to-top observer. onViewStateRestored then wires everything to the view
 * model: it renders each state, starts loading with an optional location taken from the arguments,
 * sends search text to it and binds the filter widget to its selected categories. The view model
 * is scoped to the feature_trips navigation graph rather than to this fragment.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.getLatLngAlt
import pl.norririo.treespot.guideModel.trip.list.TripListViewEffect
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.trip.list.TripViewHolderManager
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentTripListBinding
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class TripListFragment : Fragment() {

    /**
     * Assigned in onCreateView; the later callbacks read it, so using it before the view is
     * inflated throws.
     */
    private lateinit var viewBinding: FragmentTripListBinding

    // View model shared across the trips navigation graph
    private val tripListViewModel: TripListViewModel by createViewModelLazy(
        TripListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_trips).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()
    /**
     * A getter, so each read asks the provider again rather than caching one instance.
     */
    private val navigation: AppNavigation get() = appNavigationProvider.appNavigation

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        viewBinding = FragmentTripListBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.recyclerView.initialize(
            viewHolderManager = TripViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext()),
        )
        viewBinding.recyclerView.onRowClickedListener { trip ->
            appNavigationProvider.appNavigation.openTreespotTripDetail(trip.id)
        }

        // Registered only if initialize left an adapter on the recycler view; if the adapter is
        // null, no observer is attached.
        ScrollToTopAfterSubmitDataObserver(
            recyclerView = viewBinding.recyclerView
        ).also {
            viewBinding.recyclerView.adapter?.registerAdapterDataObserver(it)
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs before loadAll so location caching is started first; latLngAlt is null when the
        // fragment has no arguments, and loadAll receives that null.
        LocationCacheLoader.loadIfNotCached()
        val latLngAlt = arguments?.getLatLngAlt()

        // The observer is attached before loadAll, so states produced by the load are rendered;
        // null states are skipped.
        tripListViewModel.stateData.observeStateSkipNull(viewLifecycleOwner, ::renderViewState)
        tripListViewModel.loadAll(latLngAlt)

        viewBinding.filterView.filterView.onOpenFilterClick = {
            findNavController().navigate(R.id.action_navTripListFragment_to_tripModifiersListFragment)
        }

        tripListViewModel.viewEffect.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                is TripListViewEffect.OpenDetail -> {
                }
            }
        }

        prepareSearch()

        // Listening is bound to the view lifecycle, so it follows the fragment's view rather than
        // the fragment itself.
        ListFilterWidget(
            listFilterView = viewBinding.filterView.filterView,
            modifiersData = tripListViewModel.selectedCategories
        ).startListening(viewLifecycleOwner)

        // Puts the root's top margin equal to the system window top inset so content clears the
        // status bar, and returns the insets unchanged.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }

        // Opens the menu only when the context implements DrawerMenuView; otherwise the click does
        // nothing.
        viewBinding.filterView.drawerView.onClick {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    private fun prepareSearch() {
        viewBinding.bottomSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Submitting is reported as handled and does nothing more, because filtering already
            // happens on each text change.
            override fun onQueryTextSubmit(query: String?): Boolean = true

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query becomes an empty string, so clearing the field sends "" to the view
                // model.
                tripListViewModel.onQuery(newText.orEmpty())
                return true
            }
        })
    }

    private fun renderViewState(viewState: TripListViewState) {
        // toMutableList always builds a new list, so each render submits a fresh instance.
        val list = viewState.trips.toMutableList()
        viewBinding.recyclerView.submitList(list)

        // With zero trips, for example a query that matches nothing, the empty placeholder is
        // shown.
        if (list.isEmpty()) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }

    }
}
