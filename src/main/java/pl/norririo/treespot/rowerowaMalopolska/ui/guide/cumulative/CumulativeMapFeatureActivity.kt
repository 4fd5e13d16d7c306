/*
 * Hosts the cumulative map screen: a map fragment, a navigation host that switches between
 * toolbar, find-route, empty and navigation destinations, a bottom sheet for route information,
 * and a drawer. Start-up extras (policy, route provider, route-information loader, panel
 * description, entry destination) are read from the launching intent in onCreate, and onNewIntent
 * reads the loader and panel description again. The feature view model emits one-off effects, and
 * resolveViewEffect maps them onto the map, the route-information panel and the sheet state. The
 * port interfaces let child fragments call back into the activity, which forwards most calls to a
 * view model or to navController.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

import pl.norririo.framework.core.activityResult.ActivityResult
import pl.norririo.framework.core.activityResult.ActivityResultProvider
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.getNavigationDestination
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.router.RouterInitializationService
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePanelMapPort
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRoutePanelPort
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationViewLibrary.NavigationPort
import pl.norririo.library.navigationViewLibrary.NavigationViewModel
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.views.bottomSheet.hideSheet
import pl.norririo.map_engine.cameraUpdate.CameraPositionUpdate
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapFeatureViewModel
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapTopMarginPort
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapPort
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.map.MapRouteDetailPort
import pl.norririo.treespot.componentMap.cumulative.map.filter.MapFilterPort
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPointAction
import pl.norririo.treespot.componentMap.cumulative.viewData.CumulativeFeatureViewEffect
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.MapWelcomeScreenPort
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.MapWelcomeScreenViewModel
import pl.norririo.treespot.componentMap.cumulativeMapEngine.findingRoute.FindingRoutePanelDataBundle
import pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation.NavigationFragmentStatePort
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.RouteInformationBundle
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.RouteInformationPort
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.RouteInformationViewModel
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.SavedTripsSnackbar
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.TreespotRouteInformationLoader
import pl.norririo.treespot.componentMap.mapRoute.MapRouteProvider
import pl.norririo.treespot.coretreespotbridge.extensions.getLatLngAlt
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.getCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.ActivityCumulativeMapBinding

class CumulativeMapFeatureActivity :
    AppCompatActivity(),
    InsetsProvider,
    ActivityResultProvider,
    CumulativeMapPort,
    MapRouteDetailPort,
    NavigationPort,
    AppNavigationProvider,
    DrawerMenuView,
    MapWelcomeScreenPort,
    CumulativeMapTopMarginPort,
    FindRoutePanelPort,
    MapFilterPort,
    NavigationFragmentStatePort,
    RouteInformationPort{
    /**
     * Assigned in onCreate before anything else runs. The lazy behavior and insetsProvider both
     * read it, so neither may be touched before onCreate.
     */
    private lateinit var viewBinding: ActivityCumulativeMapBinding
    /**
     * Each onActivityResult is posted here as an event, for consumers that reach it through
     * ActivityResultProvider.
     */
    override val resultLiveData = MutableLiveData<LifecycledObject<ActivityResult>>()

    private val navFactory: AppNavigationFactory by inject()
    /**
     * Lazy because the nav host fragment exists only after setContentView has inflated the layout.
     * The !! requires nav_host_container to be present.
     */
    private val navController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_container)!!.findNavController()
    }
    override val appNavigation by lazy {
        navFactory.fromContext(this)
    }
    /**
     * Lazy for the same reason: it needs the inflated bottomSheet view from viewBinding.
     */
    private val behavior: BottomSheetBehavior<FrameLayout> by lazy {
        BottomSheetBehavior.from(viewBinding.bottomSheet)
    }

    private val featureViewModel: CumulativeMapFeatureViewModel by viewModel()
    private val mapViewModel: CumulativeMapViewModel by viewModel()
    private val welcomeViewModel: MapWelcomeScreenViewModel by viewModel()
    private val findRouteTopViewModel: FindRouteTopPanelViewModel by viewModel()
    private val routeInformationViewModel: RouteInformationViewModel by viewModel()
    private val navigationViewModel: NavigationViewModel by viewModel()


    /**
     * Starts disabled. The sheet callback enables it in every state except hidden, and the empty
     * destination disables it. When it runs, it hides the sheet and pops back to the toolbar
     * destination, which also removes the drawn trace.
     */
    private val onBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            hideBottomSheet()
            deselectTrip()
        }
    }

    private val insetsProvider: ViewInsetsProvider by lazy {
        ViewInsetsProvider(viewBinding.root)
    }

    override val insetsLiveData: LiveData<Insets>
        get() = insetsProvider

    /**
     * Only the route-information loader and panel description are re-read from the new intent.
     * This override does not call setIntent, so the policy getter, setupRouteProvider and the
     * entry destination keep reading the intent that started the activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The bundle checks are suspend functions, so they run in a coroutine that waits until the
        // lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            checkBundleForRouteInformation(intent?.extras)
            checkBundleForPanelDescription(intent?.extras)
        }
    }

    /**
     * The binding must be inflated and set first, because the router, drawer, sheet and click
     * setup all reach views through it. Effect observation is set up before the entry destination
     * coroutine runs, so effects caused by loading route information from the extras have an
     * observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityCumulativeMapBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupRouter()
        setupViewModel()
        lifecycleScope.launchWhenCreated {
            setupEntryDestination()
        }
        setupRouteProvider()
        setupDrawer()
        setupNavigationPosition()
        setupNavControllerListener()
        setupBottomSheet(savedInstanceState)
        setupClicks()

        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Back handling follows the sheet: collapsed, half-expanded, expanded, dragging
                // and settling states all enable it.
                onBackCallback.isEnabled = newState != BottomSheetBehavior.STATE_HIDDEN
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, onBackCallback)
    }

    private fun setupClicks() {
        viewBinding.run {
            mapPoiFilterButton.onClick { openPoiFilter() }
            mapTripFilterButton.onClick { openTripFilter() }
            routeFindingButton.onClick { openRouteFinding() }
        }
    }

    private fun setupBottomSheet(savedInstanceState: Bundle?) {
        // On recreation the behavior restores its own state. Hiding it again would hide a sheet
        // that was open before.
        viewBinding.let {
            it.bottomSheet.post {
                if(savedInstanceState == null) behavior.hideSheet()
                // With isFitToContents false, the sheet has a distinct half-expanded state. At a
                // ratio of .3f on a 2000 px tall parent, that state shows 600 px of sheet.
                behavior.isFitToContents = false
                behavior.halfExpandedRatio = .3f
            }
        }
    }

    private fun setupRouter() {
        // The default router is started only when the application's controlled router is not
        // alive, so recreating the activity does not start a second one.
        if(!TreespotApplication.controlledRouter.isAlive) {
            RouterInitializationService.defaultStart()
        }
    }

    private fun setupNavControllerListener() {
        // Only three destinations trigger work here, and changes to any other destination, such as
        // the filters or navigation, are ignored.
        navController.addOnDestinationChangedListener { controller, destination, bundle ->
            when(destination.id) {
                R.id.cumulativeMapToolbarFragment -> onWelcomeScreen()

                R.id.emptyFragment -> {
                    // While the empty destination is shown, back presses go to other handlers
                    // until the sheet changes state again and the sheet callback re-enables the
                    // callback.
                    onBackCallback.isEnabled = false
                }
                R.id.findRouteFragment -> onFindingRouteScreen()
            }
        }
    }

    private fun onFindingRouteScreen() {
        clearNavigation()
    }

    private fun clearNavigation() {
        // An empty list removes every active navigation command from the map, so leftover commands
        // do not show on the find-route screen.
        mapViewModel.setActiveCommands(listOf())
    }

    private fun onWelcomeScreen() {
        hideBottomSheet()
        clearFindRoutePanel()
    }

    /**
     * Resets the whole find-route state: the trace on the map, the top panel's fields and the
     * find-route markers. Marker removal waits for CREATED because mapPort looks up and casts the
     * map fragment on each access.
     */
    private fun clearFindRoutePanel() {
        clearTrace()
        findRouteTopViewModel.reset()
        lifecycleScope.launchWhenCreated {
            mapPort.findRouteMarkers.showMarkers(listOf())
        }
        hideBottomSheet()
    }

    /**
     * isHideable must be turned back on first, because showBottomSheetAsHalfExpanded switches it
     * off and hideSheet needs the sheet to be hideable.
     */
    private fun hideBottomSheet() {
        behavior.isHideable = true
        behavior.hideSheet()
    }

    private fun setupNavigationPosition() {
        // Only runs when the extras carry a position that getLatLngAlt can read. Otherwise nothing
        // is selected.
        intent?.extras?.getLatLngAlt()?.also {
            selectEndNavigationPoint(it)
        }
    }

    private fun setupDrawer() {
        DrawerView(appNavigation, this).run {
            initView(viewBinding.root, viewBinding.layoutDrawer.root)
        }
    }

    private fun setupRouteProvider() {
        // Without a MapRouteProvider parcelable under "map_route_provider", nothing is loaded.
        // "start_navigation" counts as false both when the key is missing and when there are no
        // extras.
        val provider = intent?.extras?.getParcelable<MapRouteProvider>("map_route_provider")
            ?: return
        val startNavigation = intent?.extras?.getBoolean("start_navigation") ?: false
        featureViewModel.loadFromProvider(provider, startNavigation)
    }

    /**
     * Route information and the panel description are applied before any navigation. A destination
     * of -1 from getNavigationDestination means there is no entry destination, so the graph's
     * start destination stays.
     */
    private suspend fun setupEntryDestination() {

        checkBundleForRouteInformation(intent.extras)
        checkBundleForPanelDescription(intent.extras)

        intent?.extras?.let { extras ->
            val navigationAction = extras.getNavigationDestination()

            if(navigationAction==-1) return

            navController.navigate(navigationAction)
        }
    }

    private suspend fun checkBundleForPanelDescription(extras: Bundle?) {
        // A null bundle, or one without a description, leaves the find-route panel untouched.
        extras ?: return
        FindingRoutePanelDataBundle(extras).get()?.also {
            setFindRouteDescription(it)
        }
    }

    private suspend fun checkBundleForRouteInformation(extras: Bundle?) {
        // A null bundle, or one without a loader, does nothing. Otherwise the loader goes to the
        // feature view model.
        extras ?: return
        RouteInformationBundle(extras).get()?.also {
            featureViewModel.loadRouteInformation(it)
        }
    }

    /**
     * Content is pushed to the route-information panel before the sheet is raised. The sheet is
     * then made non-hideable until hideBottomSheet runs again.
     */
    private fun showRouteInformation(information: RouteInformation) {
        with(routeInformationViewModel) {
            showRouteInformation(information)
        }
        showBottomSheetAsHalfExpanded()

        if(checkIfDirtyHackIsNeeded(information))
            navController.navigate(R.id.action_findRouteFragment_to_emptyFragment)
    }

    private fun checkIfDirtyHackIsNeeded(information: RouteInformation): Boolean {
        //any time we want to execute show route information and we are on find route - move to empty fragment

        val onFindRoute = navController.currentDestination?.id == R.id.findRouteFragment

        // Both conditions must hold. On findRouteFragment with an Id identity, the result is true
        // and the app moves to the empty destination. Any other identity kind, or any other
        // current destination, returns false and the app stays where it is.
        val isId = information.identifier is RouteIdentity.Id

        return onFindRoute && isId
    }

    /**
     * Evaluated on every read. It returns the policy from the launching intent's extras when one
     * is there, otherwise a newly built default.
     */
    override val policy: CumulativeMapPolicy get() {
        intent.extras?.getCumulativeMapPolicy()?.also { return it }

        return createDefaultPolicy()
    }

    /**
     * The default loads both places and trips and animates the camera to trips.
     */
    private fun createDefaultPolicy(): CumulativeMapPolicy {
        return CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToTrips(
                dip(25),
                true
            ),
            listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )
    }

    private fun setupViewModel() {
        // Effects are observed with this activity as lifecycle owner, and each one is handed to
        // resolveViewEffect.
        featureViewModel.effectData.observeEvent(this) {
            resolveViewEffect(it)
        }
    }

    private fun resolveViewEffect(effect: CumulativeFeatureViewEffect) {
        when(effect) {
            is CumulativeFeatureViewEffect.MapRouteLoaded -> {}
            is CumulativeFeatureViewEffect.MoveToPosition -> {
                // The effect's position is cast to LatLng, and the camera moves to it at zoom
                // 12.0.
                mapViewModel.updateCamera(CameraPositionUpdate.ToPointZoom(effect.position as LatLng, 12.0, true))
            }
            is CumulativeFeatureViewEffect.ShowMapPoint -> {
                mapViewModel.showPoint(effect.point)
            }
            // Started, succeeded and failed route searches all raise the sheet to at least
            // half-expanded before setting its content. CouldNotFindRoute changes only the content
            // and leaves the sheet as it is.
            CumulativeFeatureViewEffect.LookingForRouteStarted -> {
                showBottomSheetAsHalfExpanded()
                routeInformationViewModel.showLoading()
            }
            is CumulativeFeatureViewEffect.LookingForRouteSucceeded -> {
                showBottomSheetAsHalfExpanded()
                routeInformationViewModel.showRouteInformationCollection(effect.routeInformationCollection)
            }
            is CumulativeFeatureViewEffect.LookingForRouteFailed -> {
                showBottomSheetAsHalfExpanded()
                routeInformationViewModel.showError(effect.errorText)
            }
            CumulativeFeatureViewEffect.CouldNotFindRoute -> {
                routeInformationViewModel.showError(Text.Resource(R.string.cannot_find_route))
            }

            is CumulativeFeatureViewEffect.RouteInformationLoaded -> {
                // The camera is fitted to every point of the route's trace before the panel shows
                // the information, which may also leave the find-route screen.
                mapViewModel.updateCameraToPoints(effect.routeInformation.trace.allPoints)
                showRouteInformation(effect.routeInformation)
            }
            is CumulativeFeatureViewEffect.SelectTrip -> {
                // Routes through the same path as a user tapping a trip, so the trip's route
                // information is loaded again by its identity.
                tripClicked(effect.tripId)
            }
        }
    }

    /**
     * An expanded sheet keeps its state, because only hidden or collapsed sheets are moved.
     * Turning isHideable off afterwards stops the user from swiping the sheet away.
     */
    private fun showBottomSheetAsHalfExpanded() {
        behavior.toHalfExpandedIfHiddenOrCollapsed()
        behavior.isHideable = false
    }

    override fun openTripFilter() {
        navController.navigate(R.id.action_open_mapTripFilter)
    }

    override fun openPoiFilter() {
        navController.navigate(R.id.action_open_mapPoiFilter)
    }

    /**
     * The tapped coordinates become a custom search result labelled with their
     * geographic-coordinate text. The top panel's Boolean result is ignored here, unlike in
     * mapPositionClicked.
     */
    override fun onEmptyPlaceInMapClicked(latLng: LatLng) {
        findRouteTopViewModel.selectResultFromMap(
            SearchNavigationResult.CustomSearchResult(
            LatLngAlt.create(latLng.latitude, latLng.longitude),
            latLng.toGeographicCoordinateFormat()
        ))
    }

    override fun selectPlace(placeId: Id) {
        appNavigation.openPlaceDetail(placeId)
    }


    override fun tripClicked(tripId: Id) {
        // The generic Id is converted to an ItemId, so the loader fetches route information for
        // that item. Results come back as feature effects.
        val identity = ItemId.fromId(tripId)
        featureViewModel.loadRouteInformation(TreespotRouteInformationLoader(identity))
    }

    override fun deselectTrip() {
        // Pops every destination above the toolbar destination while keeping the toolbar
        // destination itself, and then removes the trace.
        navController.popBackStack(R.id.cumulativeMapToolbarFragment, false)
        mapViewModel.traceRemoved()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Posted rather than set, so the result reaches resultLiveData observers on the main
        // thread even if this is called elsewhere.
        resultLiveData.postEvent(ActivityResult(requestCode, resultCode, data))
    }

    override fun openMenu() {
        viewBinding.root.openDrawer(GravityCompat.START)
    }

    override fun closeMenu() {
        viewBinding.root.closeDrawer(GravityCompat.START)
    }

    override fun onResultSelected(result: SearchResult) {
        featureViewModel.resultSelected(result)
    }

    override fun onResultRemoved() {
        mapViewModel.removeMapPoint()
    }

    override fun mapActionClicked(mapAction: MapPointAction) {
        // The welcome screen's search is cleared for every action, before the chosen action is
        // carried out.
        welcomeViewModel.clearSearch()
        when(mapAction) {
            is MapPointAction.NavigateTo -> {
                setNavigationToPoint(mapAction)
                showFindingRoutePanel()
            }
            is MapPointAction.ShowItemDetail -> selectPlace(mapAction.id)
            is MapPointAction.ShowTripsNearby -> showTripsNearby(mapAction.position)
        }
    }

    private fun showTripsNearby(position: LatLngAlt) {
        appNavigation.openTrips(position)
    }

    private fun setNavigationToPoint(mapAction: MapPointAction.NavigateTo) {
        // Starts from the user's location and ends at the tapped point. The second slot is left
        // empty.
        val description = FindRoutePanelDataDescription(
            SearchNavigationResult.Location.MyLocation,
            emptyList(),
            SearchNavigationResult.CustomSearchResult(
                mapAction.position,
                mapAction.name
            )
        )
        findRouteTopViewModel.applyDescription(description)
    }

    /**
     * Used when the panel description comes from intent extras. The description is applied before
     * the find-route destination is shown.
     */
    private fun setFindRouteDescription(description: FindRoutePanelDataDescription) {
        findRouteTopViewModel.applyDescription(description)
        showFindingRoutePanel()
    }

    override fun openRouteFinding() {
        showFindingRoutePanel()
    }

    override fun selectEndNavigationPoint(latLng: LatLngAlt) {
    }


    override fun mapPositionClicked(position: LatLng, text: Text): Boolean {
        // Unlike onEmptyPlaceInMapClicked, the label is resolved from the given Text with this
        // activity as context. The top panel's Boolean answer is returned to the caller.
        return findRouteTopViewModel.selectResultFromMap(
            SearchNavigationResult.CustomSearchResult(
                LatLngAlt.create(position.latitude, position.longitude),
                text.getText(this)
            )
        )
    }

    private fun showFindingRoutePanel() {
        // The guard stops repeated calls from stacking a second find-route destination on the back
        // stack.
        if(navController.currentDestination?.id != R.id.findRouteFragment)
            navController.navigate(R.id.action_global_to_findRouteFragment)
    }

    override fun startSelectOnMapMode() {
        //ignore
    }

    override fun stopSelectOnMapMode() {
        //ignore
    }

    /**
     * Looked up on every access. The fragment at map_fragment must implement
     * FindRoutePanelMapPort, or the cast fails.
     */
    override val mapPort: FindRoutePanelMapPort
        get() = supportFragmentManager.findFragmentById(R.id.map_fragment) as FindRoutePanelMapPort


    override fun topPanelShown() {
        //ignore
    }

    override fun topPanelHidden() {
        //ignore
    }

    override fun startNavigation(routeSpecification: RouteSpecification) {
        // The route specification goes to the feature view model. The search's progress and result
        // come back as the LookingForRoute effects.
        featureViewModel.findRoute(routeSpecification)
    }

    /**
     * Both overlay layouts get the same top margin, in pixels, so the filter and location controls
     * stay below the top panel.
     */
    override fun topMarginChanged(margin: Int) {
        viewBinding.run {
            mapFilterLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = margin
            }

            mapLocationLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = margin
            }
        }
    }

    override fun filterPois(categories: List<Category.Child>) {
        // Replaces the POI modifiers with a single Category modifier. An empty category list still
        // sends one modifier, just with no categories.
        mapViewModel.reloadPois(listOf(ItemModifier.Category(categories)))
    }

    override fun filterTrips(categories: List<Category.Child>) {
        // Same as filterPois, but it reloads the trip segments instead of the POIs.
        mapViewModel.reloadSegments(listOf(ItemModifier.Category(categories)))
    }

    override fun render(trace: RouteTrace) {
        mapViewModel.traceSelected(trace)
    }

    override fun clearTrace() {
        mapViewModel.traceRemoved()
    }

    /**
     * Order matters: the navigation destination is shown first, then navigation starts, and last
     * the sheet is made hideable and hidden.
     */
    override fun navigate(navigation: Navigation) {
        showNavigation()
        navigationViewModel.start(navigation)
        hideBottomSheet()
    }

    private fun showNavigation() {
        // navigationStarted is reported only when the destination actually changes. A second
        // navigate call while navigating just restarts the view model with the new navigation.
        if(navController.currentDestination?.id != R.id.navigationFragment) {
            navController.navigate(R.id.action_global_to_navigation)
            mapViewModel.navigationStarted()
        }
    }

    override fun onCurrentCommandSelected(landmark: Landmark?) {
        mapViewModel.selectedCommand(landmark)
    }

    override fun resetCamera() {
        mapViewModel.resetCamera()
    }

    fun stopNavigation() {
        //not used
    }

    override fun reverseTrip(navigationType: NavigationType) {
        // Every call throws, so callers must not offer trip reversal on this screen.
        throw IllegalStateException("Cannot reverse this trip")
    }

    override fun newNavigationType(navigationType: NavigationType) {
       //ignore
    }

    override fun setActiveCommands(landmarks: List<Landmark>) {
        mapViewModel.setActiveCommands(landmarks)
    }

    override fun zoomOutMap() {
        mapViewModel.zoomOutMap(dip(50))
    }

    override fun navigationFinished() {
        // Pops only the top destination, which leaves whatever was under the navigation
        // destination.
        navController.popBackStack()
    }

    override fun showSavedTripInfo() {
        // The snackbar's action opens the saved trips screen through appNavigation.
        SavedTripsSnackbar(this, viewBinding.root).showSaved {
            appNavigation.openSavedTrips()
        }
    }
}

/**
 * Only hidden or collapsed sheets move to half-expanded. Expanded, dragging, settling and already
 * half-expanded sheets are left in their current state.
 */
inline fun BottomSheetBehavior<*>.toHalfExpandedIfHiddenOrCollapsed() {

    when(this.state) {
        STATE_HIDDEN, STATE_COLLAPSED -> this.state = STATE_HALF_EXPANDED

        else -> {}
    }
}
