/*
 * Shows the user's saved trips in a list, backed by a view model shared across the
 * feature_saved_trips navigation graph. onCreateView inflates the views and onViewCreated sets up
 * the list with its row-click and swipe handlers. onViewStateRestored attaches the observers and
 * starts the load, and each view state is then drawn as loading, error or the trip list. Swiping a
 * row left removes that trip, and tapping a row opens a detail screen chosen by the kind of route
 * identity. A tip overlay stays visible until it is tapped, which records in application
 * preferences that the tutorial was seen.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.savedTrips

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.framework.core.id.Id
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.lists.recyclerView.touch.TouchResult
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentSavedTripsListBinding
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.savedTrips.list.SavedTripsViewHolderManager
import pl.norririo.treespot.savedTrips.SavedRoutesViewEffect
import pl.norririo.treespot.savedTrips.SavedRoutesViewState
import pl.norririo.treespot.savedTrips.SavedTripsViewModel
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

class SavedTripsFragment : Fragment() {

    /**
     * Scoped to the feature_saved_trips navigation graph, so the fragments inside that graph share
     * one instance, and it outlives this fragment's view.
     */
    private val viewModel: SavedTripsViewModel by navGraphViewModels(
        R.id.feature_saved_trips,
        factoryProducer = {
            KoinViewModelFactory(null, null)
        }
    )

    private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

    private lateinit var viewBinding: FragmentSavedTripsListBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentSavedTripsListBinding.inflate(inflater)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.recyclerView.apply {
            initialize(
                viewHolderManager = SavedTripsViewHolderManager(),
                layoutManager = LinearLayoutManager(requireContext())
            )

            // Id identities open the Treespot trip detail, with the item id cast to Id. UUID
            // identities open the saved-trip detail with the whole identity.
            onRowClickedListener { routeInformation: RouteInformation ->
                when (val identifier: RouteIdentity = routeInformation.identifier) {
                    is RouteIdentity.Id -> {
                        appNavigationProvider.appNavigation.openTreespotTripDetail((identifier.itemId as Id))
                    }

                    is RouteIdentity.UUID -> {
                        appNavigationProvider.appNavigation.openSavedTripDetail(identifier)
                    }
                }
            }

            // Only left swipes are handled. The toast is shown before the view model is asked to
            // remove the trip, and the row disappears once a new state with the updated list is
            // rendered.
            touchCallback(
                swipeDirections = ItemTouchHelper.LEFT,
                onSwipe = { item: TouchResult<RouteInformation> ->
                    toast(R.string.removed_from_favorites)
                    viewModel.removeTrip(item.item)
                }
            )

            // The safe call skips registration if initialize left no adapter, and in that case the
            // list would not scroll to the top after a submission.
            adapter?.registerAdapterDataObserver(
                ScrollToTopAfterSubmitDataObserver(viewBinding.recyclerView)
            )
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        LocationCacheLoader.loadIfNotCached()
        setTutorialView()

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. It is attached
        // before loadAll so the states produced by loading reach renderView.
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner, ::renderView)
        viewModel.loadAll()

        viewModel.viewEffect.observeEvent(viewLifecycleOwner) { viewEffect: SavedRoutesViewEffect ->
            when (viewEffect) {
                is SavedRoutesViewEffect.OpenDetail -> {
                }
            }
        }

        // Pushes the root below the top system inset. The insets are returned unchanged so child
        // views still receive them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = windowInsets.systemWindowInsetTop
            }
            windowInsets
        }
        // Stores the seen flag and then calls setTutorialView again, which now hides the tip.
        viewBinding.tipLayout.onClick {
            ApplicationPreferences().wasTutorialSeen = true
            setTutorialView()
        }
    }

    private fun renderView(viewState: SavedRoutesViewState) {
        // The flags are checked in order, so loading wins over error and error wins over success.
        // If none of them is set, the screen is left as it was.
        when {
            viewState.showLoading -> {
                showLoading()
            }

            viewState.showError -> {
                showError()
            }
            viewState.showSuccess -> {
                showSuccess(viewState.trips, viewState.showEmpty)
            }
        }
    }

    private fun showLoading() = with(viewBinding) {
        savedTripsProgress.showView()
        errorView.hideView()
    }

    private fun showError() = with(viewBinding) {
        savedTripsProgress.hideView()
        errorView.showView()
    }

    private fun showSuccess(trips: List<RouteInformation>, showEmpty: Boolean) = with(viewBinding) {
        savedTripsProgress.hideView()
        errorView.hideView()
        // Submits a new mutable list built from the state's trips rather than the state's own
        // list.
        recyclerView.submitList(trips.toMutableList())
        // The trips are submitted even when showEmpty is true, so the empty message and the list
        // are driven separately.
        if (showEmpty) {
            viewBinding.emptyList.showView()
        } else {
            viewBinding.emptyList.hideView()
        }
    }

    private fun setTutorialView() {
        // Holds the inverse of the stored flag, so true means the tip should be shown. For
        // example, a stored value of false gives true here, and tipLayout becomes visible.
        val wasTutorialSeen = ApplicationPreferences().wasTutorialSeen.not()
        viewBinding.tipLayout.setVisibilityBoolean(wasTutorialSeen)
    }
}
