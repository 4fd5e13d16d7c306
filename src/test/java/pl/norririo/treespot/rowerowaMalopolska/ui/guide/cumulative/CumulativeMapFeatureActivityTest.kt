/*
 * Each test starts the app on the map screen through AppStart.startToMap, takes view models from
 * the activity with Koin's getViewModel, and drives the screen with clicks, back presses and
 * synthetic touches. Every wait for a value goes through awaitValue, which hands a read to
 * AppStart.idleUntil and keeps the last non-null result. Extension helpers on
 * CumulativeMapFeatureActivity find the navigation host's current fragment and destination, open
 * the route panel and its options menu, and type into and pick from the panel's search. The
 * StubServerRule rule is in force around every test.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative

import android.graphics.PointF
import android.os.SystemClock
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowPopupMenu
import pl.norririo.library.navigationViewLibrary.NavigationViewModel
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.map_engine.clustering.Cluster
import pl.norririo.map_engine.clustering.ClusterGroupTag
import pl.norririo.map_engine.marker.Marker
import pl.norririo.mapbox_engine.MapboxView
import pl.norririo.treespot.componentCategories.CategoryHierarchyList
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.MapWelcomeScreenViewModel
import pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation.foregroundService.NavigationService
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.RouteInformationViewModel
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteDescription
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteType
import pl.norririo.treespot.componentMap.osmSearchSorce.OsmSearchResult
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.rowerowaMalopolska.AppStart
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import server.StubServerRule

/**
 * The map screen from the app's start, on the guide data the start's update brought from the
 * stand-in server: places 101-111, "Zabytki" holding 101, 102, 103, 107, 109.
 */
@RunWith(RobolectricTestRunner::class)
class CumulativeMapFeatureActivityTest {

    /**
     * JUnit applies the rule around each test, so every test gets its own started server, closed
     * again afterwards.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun mapShowsThePlacesAndTrailsAndThePlaceFilterHidesACategory() {
        val activity = AppStart.startToMap().get()
        val map = activity.getViewModel<CumulativeMapViewModel>()

        // The takeIf turns an empty list into null, so awaitValue keeps waiting until the place
        // markers hold at least one id.
        val places = awaitValue { map.poiMarkers.stateFlow.value.placePois.map { it.id.rawValue }.takeIf { it.isNotEmpty() } }
        // 101 lies in Zabytki and 104 does not, so both must show before the filter is touched.
        assertTrue(places.containsAll(listOf(101, 104)))
        // Every segment is checked, not just the first, for both points and styles.
        val trails = awaitValue { map.trailNetwork.stateFlow.value.segments.takeIf { it.isNotEmpty() } }
        assertTrue(trails.all { it.points.isNotEmpty() && it.styles.isNotEmpty() })

        // A second tap while the filter screen is open opens it again
        repeat(2) { activity.findViewById<View>(R.id.map_poi_filter_button).performClick() }
        // The filter screen is the navigation host's primary fragment, and its category list is
        // taken once it has at least one row. The chain below then picks the Zabytki row and
        // clicks its checkbox. If no row has that name, first throws, so the test fails here
        // rather than at a later wait.
        val filter = awaitValue { activity.screen()?.view?.findViewById<CategoryHierarchyList>(R.id.map_modifiers_categories_hierarchy)?.takeIf { it.childCount > 0 } }
        (0 until filter.childCount).map { filter.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.category_parent_name)?.text == "Zabytki" }
            .findViewById<CheckBox>(R.id.category_parent_checkbox).performClick()
        // Back leaves the filter screen and returns to the map.
        activity.onBackPressedDispatcher.onBackPressed()

        // The non-empty guard keeps an empty list from passing the !contains(101) check. The wait
        // therefore ends only on a list that lacks 101 and still has places, and 104, outside
        // Zabytki, must be among them.
        val filtered = awaitValue { map.poiMarkers.stateFlow.value.placePois.map { it.id.rawValue }.takeIf { !it.contains(101) && it.isNotEmpty() } }
        assertTrue(filtered.contains(104))
    }

    @Test
    fun tappingAPlaceThenATrailShowsTheirCloudsAndTheLocationButtonFindsTheRider() {
        val activity = AppStart.startToMap().get()
        val map = activity.getViewModel<CumulativeMapViewModel>()
        // Waits for trails and places together; the trails are kept for the trail tap further
        // down.
        val trails = awaitValue { map.trailNetwork.stateFlow.value.segments.takeIf { it.isNotEmpty() && map.poiMarkers.stateFlow.value.placePois.isNotEmpty() } }
        val mapView = activity.findViewById<MapboxView>(R.id.map_view)
        var mapboxMap: MapboxMap? = null
        // getMapAsync hands the MapboxMap to a callback, so awaitValue waits until mapboxMap has
        // been assigned.
        mapView.getMapAsync { mapboxMap = it }
        awaitValue { mapboxMap }

        // Zoomed in on a place, then waiting until the map has re-clustered there and shows the place's own marker.
        // The map clusters on a move only once its places are in its tree, and a pass that read the camera before the
        // move ends with the old view's clusters, so the move comes after the places show, and, as a rider who sees
        // no pin moves the map again, once more after 5 s without the marker (each move cancels the running pass).
        val wawel = LatLng(50.054, 19.9354)
        // One camera update, aimed at the wawel point at zoom 18, built once and reused by every
        // move below.
        val zoomedIn = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(wawel).zoom(18.0).build())
        // A cluster tagged with the pois group among the engine's markers is the sign that the
        // places are in the clustering.
        AppStart.idleUntil(20) { mapView.markers().any { (it.tag as? Cluster<*>)?.groupTag == ClusterGroupTag("pois") } }
        // movedAt starts at 0, so the first pass of the wait below moves the camera at once. Later
        // passes move it again only after 5000 ms without the place's marker.
        var movedAt = 0L
        AppStart.idleUntil(20) {
            if (System.currentTimeMillis() - movedAt > 5000) {
                mapboxMap!!.moveCamera(zoomedIn, null)
                movedAt = System.currentTimeMillis()
            }
            // Only a marker sitting exactly on the wawel point counts, so both coordinates are
            // compared for exact equality and a cluster marker elsewhere ends nothing.
            mapView.markers().any { it.position.latitude == wawel.latitude && it.position.longitude == wawel.longitude }
        }
        // A tap on the marker's icon, which stands above its point
        tap(mapView, mapboxMap!!.projection.toScreenLocation(wawel).apply { y -= 5 })
        // The card is accepted only once its name view is shown, not merely present in the
        // hierarchy.
        val name = awaitValue { mapView.findViewById<TextView>(R.id.poi_name)?.takeIf { it.isShown } }
        assertEquals("Wzgórze Wawelskie", name.text.toString())
        // The card must also offer at least one action.
        assertTrue(mapView.findViewById<ViewGroup>(R.id.map_point_action_container).childCount > 0)

        // A tap on a trail lists the trips along it
        val onTrail = trails.first().points.let { it[it.size / 2] }.let { LatLng(it.latitude, it.longitude) }
        // The trail point is the middle one, index size / 2 (index 4 of 9 points), so the tap
        // lands on the line rather than at an end. The camera moves there at zoom 16, and
        // AppStart.idle runs before the projection is read for the tap.
        mapboxMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder().target(onTrail).zoom(16.0).build()), null)
        AppStart.idle()
        // Taps the screen point the projection gives for that trail point.
        tap(mapView, mapboxMap!!.projection.toScreenLocation(onTrail))
        // Waits until the clicked-trips state carries a trip list; the trip view must then show
        // the first trip's name.
        val trips = awaitValue { map.clickedTrips.stateFlow.value.clickedTrips?.trips }
        val trip = awaitValue { mapView.findViewById<TextView>(R.id.trip_name)?.takeIf { it.isShown } }
        assertTrue(trips.isNotEmpty() && trip.text.toString() == trips.first().name)

        // The location button brings the map to the rider's GPS fix
        val rider = LatLngAlt.create(50.0617, 19.9373)
        AppStart.allowLocation()
        activity.findViewById<View>(R.id.location_button).performClick()
        // The condition measures how far the camera centre is from the rider as latitude
        // difference plus longitude difference. A centre off by 5e-7 in each gives 1e-6, which
        // does not pass; off by 4e-7 in each gives 8e-7, which does.
        AppStart.gpsFixesUntil(rider) {
            mapboxMap!!.cameraPosition.target.let { abs(it.latitude - rider.latitude) + abs(it.longitude - rider.longitude) < 1e-6 }
        }
    }

    /**
     * Reads the engine's markers inside postOnMap. It returns whatever the callback has assigned
     * by the time postOnMap returns, otherwise the empty list it started with.
     */
    private fun MapboxView.markers(): List<Marker> {
        var markers = emptyList<Marker>()
        postOnMap { engine -> markers = engine.markers }
        return markers
    }

    /**
     * A tap is a DOWN and an UP at the same point sharing one down time, the UP stamped 10 ms
     * later. Both are dispatched straight to the view, so they go through the map's own touch
     * handling.
     */
    private fun tap(view: View, point: PointF) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x, point.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, point.x, point.y, 0))
    }

    @Test
    fun welcomeSearchFindsAGuidePlaceAndALocationFinderPlace() {
        val activity = AppStart.startToMap().get()

        // getResult is a suspending call, run to completion on the test thread with runBlocking.
        val found = runBlocking { activity.getViewModel<MapWelcomeScreenViewModel>().getResult("Wawel") }

        // Exactly one guide place may match, and it must be 101; the location finder results only
        // need to be non-empty.
        assertEquals(listOf(101), found.filterIsInstance<SearchResultPlace>().map { it.id.rawValue })
        assertTrue(found.filterIsInstance<OsmSearchResult>().isNotEmpty())
    }

    @Test
    fun routeFromTheFindRoutePanelIsShownWithItsChartSavedAndNavigated() {
        val activity = AppStart.startToMap().get()
        // Back on the panel first ends a search in its fields, then leaves the panel
        activity.findViewById<View>(R.id.route_finding_button).performClick()
        val search = activity.search(R.id.find_route_start_label, "Rynek")
        activity.onBackPressedDispatcher.onBackPressed()
        // After the first back the search view must hide while the destination stays the route
        // panel.
        AppStart.idleUntil(20) { !search.isShown }
        assertEquals(R.id.findRouteFragment, activity.destination())
        // A second back leaves the panel for the map's toolbar screen.
        activity.onBackPressedDispatcher.onBackPressed()
        AppStart.idle()
        assertEquals(R.id.cumulativeMapToolbarFragment, activity.destination())

        activity.findViewById<View>(R.id.route_finding_button).performClick()
        // Start before end: each pickPoint waits for the search view to close before the next
        // field is tapped.
        activity.pickPoint(R.id.find_route_start_label, "Rynek")
        activity.pickPoint(R.id.find_route_end_label, "Opactwo")

        val route = activity.getViewModel<RouteInformationViewModel>()
        // Waits until the route view state reports hasData before the sheet is used.
        awaitValue { route.viewStateLiveData.value?.takeIf { it.hasData } }
        val sheet = activity.supportFragmentManager.findFragmentById(R.id.route_information_fragment)!!.requireView()
        // Chooses the tourist variant; the wait below ends only once the state's seleRouteType is
        // TOURIST.
        sheet.findViewById<View>(R.id.bike_tourist).performClick()
        awaitValue { (route.viewStateLiveData.value?.routeDescription as? RouteDescription.Collection)?.takeIf { it.seleRouteType == RouteType.TOURIST } }
        // The height chart must hold data whose x range reaches above 0; data!! fails the test if
        // the chart has none.
        assertTrue(sheet.findViewById<LineChart>(R.id.height_chart).data!!.xMax > 0f)

        sheet.findViewById<View>(R.id.save_route_button).performClick()
        // The sheet's "saved" effect, its first, before the next tap
        awaitValue { route.viewEffect.value }
        // The repository comes from Koin's global context and must hold exactly one route, the one
        // just saved.
        val saved = runBlocking { KoinContextHandler.get().get<SavedTripsRepository>().getFullRoutes() }
        assertEquals(1, saved.size)

        // Navigating from the sheet, with a GPS fix a quarter along the route
        AppStart.allowLocation()
        sheet.findViewById<View>(R.id.navigate_button).performClick()
        val navigation = activity.getViewModel<NavigationViewModel>().viewStateData
        // The GPS fix is the saved trace's point at index size / 4, for example 25 of 100 points.
        // The wait ends once navigation runs without error, and a null state counts as not yet.
        AppStart.gpsFixesUntil(saved.single().trace.allPoints.let { it[it.size / 4] }) { navigation.value?.let { it.isNavigating && !it.isError } == true }
        val state = navigation.value!!
        val landmarks = (route.viewStateLiveData.value!!.routeDescription as RouteDescription.Collection).information.tourist!!.landmarks
        // There must be at least one command, and every command's poi must be a landmark of the
        // tourist route.
        assertTrue(state.commands.isNotEmpty() && state.commands.all { it.poi in landmarks })
        // Navigating must also have started NavigationService.
        assertTrue(AppStart.hasStarted(NavigationService::class.java))
    }

    @Test
    fun aViaPointFromTheRouteOptionsKeepsTheFieldsClearOfItsButtons() {
        val activity = AppStart.startToMap().get()
        // Item 0 of the route options adds a via point, whose delete button is then awaited.
        val options = activity.routeOptions()
        options.performIdentifierAction(options.getItem(0).itemId, 0)
        val remove = activity.findViewById<View>(R.id.find_route_additional_delete_1)
        AppStart.idleUntil(20) { remove.isShown }

        // The swap button hides while a via point shows: the start field still ends where the buttons begin
        activity.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 800) }
        val start = activity.findViewById<View>(R.id.find_route_start_label)
        // start.right must be at least 1, which rules out a field with no width, and no further
        // right than the via point's delete button. The message shows both edges.
        assertTrue("${start.right} > ${remove.left}", start.right in 1..remove.left)
        // The field must also end before the options button.
        assertTrue(start.right <= activity.findViewById<View>(R.id.find_route_options).left)
    }

    @Test
    fun twoViaPointsAddedInARowShowTwoFields() {
        val activity = AppStart.startToMap().get()
        val options = activity.routeOptions()
        // The second tap comes before the panel's state has caught up with the first
        options.performIdentifierAction(options.getItem(0).itemId, 0)
        options.performIdentifierAction(options.getItem(0).itemId, 0)

        // Both taps chose item 0 of the same menu. The second via point's delete button showing
        // proves the second tap counted, and the first's must still show.
        AppStart.idleUntil(20) { activity.findViewById<View>(R.id.find_route_additional_delete_2).isShown }
        assertTrue(activity.findViewById<View>(R.id.find_route_additional_delete_1).isShown)
    }

    /** Opens the route panel and its options menu, which acts once the panel's state has come, with the fields' hints. */
    private fun CumulativeMapFeatureActivity.routeOptions(): Menu {
        findViewById<View>(R.id.route_finding_button).performClick()
        AppStart.idleUntil(20) { findViewById<View>(R.id.find_route_start_label)?.findViewById<TextView>(R.id.label_text_view)?.text?.isNotEmpty() == true }
        findViewById<View>(R.id.find_route_options).performClick()
        // ShadowPopupMenu returns the popup shown last, which is the one the click just opened.
        return ShadowPopupMenu.getLatestPopupMenu().menu
    }

    /** Taps a field of the route panel and types the query; returns the search view. */
    private fun CumulativeMapFeatureActivity.search(field: Int, query: String): View {
        // The field shows its hint once the panel's state has come
        AppStart.idleUntil(20) { findViewById<View>(field)?.findViewById<TextView>(R.id.label_text_view)?.text?.isNotEmpty() == true }
        findViewById<View>(field).performClick()
        // The shared search view is looked up after the click and waited on until shown.
        val search = findViewById<View>(R.id.global_search)
        AppStart.idleUntil(20) { search.isShown }
        // Setting the text stands for typing; waiting for results is left to the caller.
        search.findViewById<EditText>(R.id.query_edit_text_view).setText(query)
        return search
    }

    /** Searches in a field of the route panel and picks the result whose name starts with the query. */
    private fun CumulativeMapFeatureActivity.pickPoint(field: Int, query: String) {
        val search = search(field, query)
        val list = search.findViewById<RecyclerView>(R.id.global_search_result_list)
        // Waits until a laid-out result row's name starts with the query (case-sensitive) and
        // clicks the first such row.
        awaitValue { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.row_search_result_name).text.startsWith(query) } }.performClick()
        // The pick must close the search view before the next field can be searched.
        AppStart.idleUntil(20) { !search.isShown }
    }

    /**
     * The cast fails if the container holds another kind of fragment; the primary navigation
     * fragment is the screen now showing.
     */
    private fun CumulativeMapFeatureActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).childFragmentManager.primaryNavigationFragment

    /**
     * Gives the current destination's id, or null when the controller has none.
     */
    private fun CumulativeMapFeatureActivity.destination() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment).navController.currentDestination?.id

    private fun <T> awaitValue(read: () -> T?): T {
        var value: T? = null
        // Each read is stored before the null check, so the value returned is the read that ended
        // the wait. If the wait ends on a null read, the !! throws.
        AppStart.idleUntil(20) { read().also { value = it } != null }
        return value!!
    }
}
