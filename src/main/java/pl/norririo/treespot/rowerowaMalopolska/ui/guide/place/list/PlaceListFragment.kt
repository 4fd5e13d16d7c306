/*
 * Shows a searchable, filterable list of places whose data comes from a view model stored in the
 * places navigation graph, so fragments in that graph resolving the same store share it.
 * onCreateView inflates the binding, onViewCreated sets up the list and row navigation, and
 * onViewStateRestored wires state observation, loading, search, filters, insets and the drawer
 * button. Each view state replaces the list contents and toggles the empty-list view.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.place.list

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
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewState
import pl.norririo.treespot.guideUi.listFilter.ListFilterWidget
import pl.norririo.treespot.guideUi.place.list.recyclerView.PlaceViewHolderManager
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentPlaceListBinding
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class PlaceListFragment : Fragment() {

  /**
   * Assigned in onCreateView; every later callback reads it, so using it before inflation throws.
   */
  private lateinit var viewBinding: FragmentPlaceListBinding
  // View model scoped to the places navigation graph
  private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
      PlaceListViewModel::class,
      { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
      { KoinViewModelFactory(null, null) }
  )

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    return FragmentPlaceListBinding.inflate(inflater).also { viewBinding = it }.root
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    with(viewBinding.recyclerView) {
      initialize(PlaceViewHolderManager(), LinearLayoutManager(requireContext()))
      onRowClickedListener { place ->
        findNavController().navigate(
            R.id.action_navPlaceListFragment_to_place_detail_feature,
            Bundle().putItemId(place.id)
        )
      }
      // Runs after initialize so the adapter exists; if it were still null, the safe call would
      // skip the scroll-to-top observer.
      adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(this))
    }
  }

  /**
   * Runs again whenever the view is recreated, so observers and listeners are tied to the new view
   * and loadAll is called each time.
   */
  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    LocationCacheLoader.loadIfNotCached()
    // Bound to viewLifecycleOwner, so rendering stops once the view is destroyed and never touches
    // a stale binding.
    placeListViewModel.stateData.observeStateSkipNull(viewLifecycleOwner, ::renderViewState)
    placeListViewModel.loadAll()
    viewBinding.filterView.filterView.onOpenFilterClick = {
      findNavController().navigate(R.id.action_navPlaceListFragment_to_placeModifiersListFragment)
    }

    prepareSearch()

    ListFilterWidget(viewBinding.filterView.filterView, placeListViewModel.selectedCategories).startListening(
        viewLifecycleOwner
    )

    // Returns the insets unchanged after applying the margin; for example, a top inset of 24 gives
    // a top margin of 24.
    viewBinding.root.setOnApplyWindowInsetsListener { view, insets ->
      view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
        topMargin = insets.systemWindowInsetTop
      }
      insets
    }

    // If the hosting context is not a DrawerMenuView, the click does nothing.
    viewBinding.filterView.drawerView.onClick {
      (context as? DrawerMenuView)?.openMenu()
    }
  }

  private fun prepareSearch() {
    viewBinding.bottomSearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      // Returning true marks the submit as handled; filtering already happens on every text
      // change.
      override fun onQueryTextSubmit(query: String?) = true
      // A null query is sent as an empty string, so clearing the field passes "" to onQuery.
      override fun onQueryTextChange(newText: String?) = true.also { placeListViewModel.onQuery(newText.orEmpty()) }
    })
  }

  private fun renderViewState(viewState: PlaceListViewState) {
    // toMutableList hands over a new list instance rather than the view state's own list.
    viewBinding.recyclerView.submitList(viewState.places.toMutableList())
    if (viewState.places.isEmpty()) viewBinding.emptyList.showView() else viewBinding.emptyList.hideView()
  }

}
