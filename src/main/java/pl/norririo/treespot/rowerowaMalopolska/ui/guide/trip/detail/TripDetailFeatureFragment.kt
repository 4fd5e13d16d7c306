/*
 * Shows a trip's detail screen: a map with a bottom sheet of trip content, floating map buttons, a
 * horizontal list of the trip's places, and in-app route navigation. The fragment asks the feature
 * view model to load the trip, draws each view state into sheet position and button visibility,
 * and handles one-shot effects by passing loaded data to the content and map view models or by
 * starting and stopping navigation. It also implements three port interfaces, and their callbacks
 * are forwarded to the feature and map view models. In onViewCreated, itemId must be read before
 * prepareViewModel, because load uses it.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.alvezo.coroutineLocation.state.LocationState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationViewLibrary.NavigationPort
import pl.norririo.library.navigationViewLibrary.NavigationViewModel
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.toast
import pl.norririo.library.view_utils_library.views.bottomSheet.collapseSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.hideSheet
import pl.norririo.library.view_utils_library.views.bottomSheet.toCollapsedIfHidden
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewEffect
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewModel
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewState
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripDetailPort
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.guideModel.trip.detail.navigation.NavigationFragmentStatePort
import pl.norririo.treespot.guideUi.place.onTrip.OnTripPlaceViewHolderManager
import pl.norririo.treespot.guideUi.trip.detail.BackgroundCreator
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentTripDetailBinding
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen

class TripDetailFeatureFragment : Fragment(), TripDetailPort, NavigationPort,
    NavigationFragmentStatePort {

    /**
     * Set from the fragment arguments in onViewCreated; reading it earlier throws because it is
     * lateinit.
     */
    lateinit var itemId: ItemId
    private lateinit var viewBinding: FragmentTripDetailBinding

    /**
     * All five view models come from navGraphViewModel with the same feature_trip_detail id.
     */
    private val contentViewModel: TripContentViewModel by navGraphViewModel(R.id.feature_trip_detail)

    private val featureViewModel: TripDetailFeatureViewModel by navGraphViewModel(R.id.feature_trip_detail)

    private val tripMapViewModel: TripMapViewModel by navGraphViewModel(R.id.feature_trip_detail)

    private val userLocationViewModel: UserLocationViewModel by navGraphViewModel(R.id.feature_trip_detail)

    private val navigationViewModel: NavigationViewModel by navGraphViewModel(R.id.feature_trip_detail)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without the container; the binding is replaced each time the view is recreated.
        viewBinding = FragmentTripDetailBinding.inflate(inflater)
        return viewBinding.root
    }

    /**
     * The behavior is looked up from the current binding on every access, so it is only usable
     * after onCreateView has run.
     */
    private val sheetBehavior: BottomSheetBehavior<FrameLayout>
        get() = BottomSheetBehavior.from(viewBinding.sliding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The `!!` throws if the fragment has no arguments or if getItemId returns null.
        itemId = arguments?.getItemId()!!
        prepareSlidingView()
        prepareViewModel()
        prepareClickListeners()

        prepareUserLocationButton()
        prepareBottomAppBar()

        viewBinding.tripPoisRecyclerView.initialize(OnTripPlaceViewHolderManager(),
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        )
        viewBinding.tripPoisRecyclerView.onRowClickedListener { poi -> startPlaceDetail(poi.id) }

        // The callback is tied to the view lifecycle. While navigating, back only stops
        // navigation. Otherwise the callback removes itself before dispatching back again, so that
        // second dispatch does not come back into this callback.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (navigationViewModel.isNavigating()) {
                navigationViewModel.stop()
            } else {
                remove()
                requireActivity().onBackPressed()
            }
        }

        // Each time insets arrive, the content's bottom margin is set to the bottom app bar's
        // height as measured at that moment (0 if the bar is not yet measured). The navigation
        // layout is pushed below the top system inset. The insets are returned as they came.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val bottomAppBarHeight = viewBinding.bottomAppBar.measuredHeight
            viewBinding.contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = bottomAppBarHeight
            }
            viewBinding.navigationLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    private fun prepareBottomAppBar() {
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    private fun prepareUserLocationButton() {
        viewBinding.tripDetailLocationButton.onClick {
            userLocationViewModel.onUserLocationButtonClicked()
        }
        // Each non-null location state sets the button's look and its rotation, converted to float
        // degrees.
        userLocationViewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            viewBinding.tripDetailLocationButton.setState(it.buttonStateUser)
            viewBinding.tripDetailLocationButton.rotation = it.rotation.toFloat()
        }
    }

    private fun prepareClickListeners() {
        viewBinding.tripDetailPoiButton.onClick {
            featureViewModel.onShowPoiClicked()
        }

        viewBinding.tripDetailPlacesCloseButton.onClick {
            featureViewModel.closePoiMenu()
        }

        viewBinding.tripDetailLayersButton.onClick {
            tripMapViewModel.openLayerDialog()
        }

    }

    private fun prepareViewModel() {
        // One-shot effects and the lasting view state are observed separately; load is called only
        // after both observers are attached.
        featureViewModel.viewEffectData.observeEvent(viewLifecycleOwner) {
            resolveViewEffect(it)
        }

        featureViewModel.viewStateData.observeSkipNull(viewLifecycleOwner) {
            renderViewState(it)
        }

        featureViewModel.load(itemId)
    }

    override fun startPlaceDetail(itemId: ItemId) {
        findNavController().navigate(
            R.id.action_navTripDetailFragment_to_place_detail_feature,
            Bundle().putItemId(itemId)
        )
    }

    private fun renderViewState(viewState: TripDetailFeatureViewState) {

        // The full-screen click listener is replaced on every render. A click swaps the icon at
        // once and reports the opposite mode. For example, with showFullScreen true the sheet is
        // hidden and the "false" icon shows; a click shows the "true" icon and sends
        // fullScreenStateChanged(false), and the next state calls toCollapsedIfHidden on the
        // sheet.
        if (viewState.showFullScreen) {
            sheetBehavior.hideSheet()
            viewBinding.fullScreenButton.setImageResource(R.drawable.map_full_screen_false_icon)
            viewBinding.fullScreenButton.onClick {
                viewBinding.fullScreenButton.setImageResource(R.drawable.map_full_screen_true_icon)
                featureViewModel.fullScreenStateChanged(false)
            }
        } else {
            sheetBehavior.toCollapsedIfHidden()
            viewBinding.fullScreenButton.setImageResource(R.drawable.map_full_screen_true_icon)
            viewBinding.fullScreenButton.onClick {
                viewBinding.fullScreenButton.setImageResource(R.drawable.map_full_screen_false_icon)
                featureViewModel.fullScreenStateChanged(true)
            }
        }

        // The places button stays hidden during navigation even when the state allows it.
        viewBinding.tripDetailPoiButton.setVisibilityBoolean(
            viewState.showPlacesButton && !navigationViewModel.isNavigating()
        )
        viewBinding.tripDetailLayersButton.setVisibilityBoolean(viewState.showLayersButton)
        viewBinding.tripDetailLocationButton.setVisibilityBoolean(viewState.showLocationButton)
        viewBinding.fullScreenButton.setVisibilityBoolean(viewState.showFullScreenButton)
        viewBinding.tripPoisRecyclerView.setVisibilityBoolean(viewState.showPlacesMenu)
        viewBinding.tripDetailPlacesCloseButton.setVisibilityBoolean(viewState.showPlacesMenu)
        // The places are copied into a new mutable list before being submitted.
        viewBinding.tripPoisRecyclerView.submitList(viewState.places.toMutableList())
    }

    /**
     * Written as a when expression, so every effect type must have a branch.
     */
    private fun resolveViewEffect(it: TripDetailFeatureViewEffect) = when (it) {
        is TripDetailFeatureViewEffect.OpenGallery -> {
            GalleryScreen(it.photos).show(requireContext())
        }
        is TripDetailFeatureViewEffect.DetailLoaded -> onDetailLoaded(it.tripDetail)

        is TripDetailFeatureViewEffect.NoLocationMessage -> showNoLocationMessage(it.state)
        is TripDetailFeatureViewEffect.StartNavigation -> {
            // Lifts the button column by 120dp and hides the places button, then hides the sheet
            // and resets the camera before navigation starts. navigationFinished undoes the margin
            // and the button visibility.
            viewBinding.tripDetailButtonLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = dip(120)
            }
            viewBinding.tripDetailPoiButton.hideView()
            onNavigationStarted()
            navigationViewModel.start(it.navigation)
        }

        TripDetailFeatureViewEffect.CannotNavigate -> {
            // The toast is shown only while a context is attached; a detached fragment ignores
            // this effect.
            context?.let {
              it.toast(requireContext().getString(R.string.cannot_find_route))
            }
        }

        is TripDetailFeatureViewEffect.NavigateByGoogle -> {
            navigateToStartByGoogle(it.userPosition, it.tripPosition)
        }

        // The same stop is also triggered by the back callback while navigating.
        TripDetailFeatureViewEffect.StopNavigation -> navigationViewModel.stop()
    }


    private fun onNavigationStarted() {
        sheetBehavior.hideSheet()
        tripMapViewModel.resetCamera()
    }

    private fun showNoLocationMessage(state: LocationState) {
        // NoLocation and LocationDisabled show the same message; any other state shows nothing.
        when (state) {
            LocationState.NoPermission -> {
                toast(getString(R.string.location_permission_denied))
            }
            LocationState.NoLocation -> {
                toast(getString(R.string.location_disabled))
            }
            LocationState.LocationDisabled -> {
                toast(getString(R.string.location_disabled))
            }
            else -> {
            }
        }
    }

    private fun onDetailLoaded(detail: TripDetail) {
        // The loaded detail is split in two: the content view model gets trip, description, the
        // photo of each entry, places and the favourite flag, and the map view model gets places
        // and trace with 20dp padding.
        with(detail) {
            contentViewModel.onContentLoaded(
                trip = trip,
                description = description,
                photos = photos.map { it.photo },
                places = places,
                inFavourites = isInFavourites
            )

            tripMapViewModel.onMapContentLoaded(
                places = places,
                trace = trace,
                padding = dip(20)
            )
        }
    }

    private fun prepareSlidingView() {
        // A zero radius is passed to BackgroundCreator.
        val maxRadius = dip(0)
        val backgroundCreator = BackgroundCreator(maxRadius)

        val behaviour = BottomSheetBehavior.from(viewBinding.sliding)

        // The callback gets the root view, the background creator and onStateChanged, which feeds
        // sheet state back into the view model.
        val tripSlideCallback = TripSlideCallback(
            viewBinding.tripDetailRoot,
            backgroundCreator,
            ::onStateChanged
        )
        // setBottomSheetCallback replaces any callback set earlier on this behavior.
        behaviour.setBottomSheetCallback(
            tripSlideCallback
        )

    }

    // A hidden sheet means the map is shown full screen
    private fun onStateChanged(state: Int) {
        // Other sheet states, such as dragging, settling or expanded, are ignored. A user dragging
        // the sheet to hidden reports full screen, and the next render hides the sheet again,
        // which it already is.
        when (state) {
            BottomSheetBehavior.STATE_COLLAPSED -> featureViewModel.fullScreenStateChanged(false)
            BottomSheetBehavior.STATE_HIDDEN -> featureViewModel.fullScreenStateChanged(true)
        }
    }

    private fun navigateToStartByGoogle(userLocation: LatLngAlt, tripLocation: LatLngAlt) {
        // The user's position is used as the start and the trip position as the destination.
        requireContext().startGoogleMapNavigation(
            userLocation,
            tripLocation
        )
    }


    /**
     * The port callbacks below only forward to view models; the navigation effects come back
     * through resolveViewEffect.
     */
    override fun navigateByGoogle() {
        featureViewModel.tryToNavigateByGoogle()
    }

    override fun navigateOnTrip() {
        featureViewModel.startNavigation()
    }

    /**
     * Reverses the trip in both view models: the feature view model with the given navigation
     * type, and the map view model's drawn direction.
     */
    override fun reverseTrip(navigationType: NavigationType) {
        featureViewModel.reverseNavigation(navigationType)
        tripMapViewModel.reverseTripDirection()
    }

    /**
     * Forwards the chosen navigation type to the feature view model.
     */
    override fun newNavigationType(navigationType: NavigationType) {
        featureViewModel.changeNavigationType(navigationType)
    }

    /**
     * A null landmark is passed on unchanged to the map view model.
     */
    override fun onCurrentCommandSelected(landmark: Landmark?) {
        tripMapViewModel.onCurrentCommandSelected(landmark)
    }

    override fun setActiveCommands(landmarks: List<Landmark>) {
        tripMapViewModel.setActiveCommands(landmarks)
    }

    override fun zoomOutMap() {
        tripMapViewModel.zoomOutMap()
    }

    override fun resetCamera() {
        tripMapViewModel.resetCamera()
    }

    /**
     * Reverses what the StartNavigation effect did: zooms out, collapses the sheet with an 80dp
     * peek height, scrolls the content to the top, and resets the button column margin to 0.
     */
    override fun navigationFinished() {
        tripMapViewModel.zoomOutMap()
        sheetBehavior.collapseSheet()
        sheetBehavior.peekHeight = dip(80)
        contentViewModel.scrollUp()
        viewBinding.tripDetailButtonLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = dip(0)
        }
        // Restores the places button from the last view state; if no state has been emitted yet,
        // the button stays hidden.
        viewBinding.tripDetailPoiButton.setVisibilityBoolean(
            featureViewModel.viewStateData.value?.showPlacesButton ?: false
        )
    }
}
