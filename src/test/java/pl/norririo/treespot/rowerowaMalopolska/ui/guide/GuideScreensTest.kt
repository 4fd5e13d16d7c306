/*
 * Drives the guide's screens end to end. Each test starts the app to the map through AppStart,
 * then opens a screen via openInApp. openInApp takes the AppActivity intent the navigation
 * recorded, builds that activity and returns the nav host's primary fragment. Tests then read
 * results from laid-out RecyclerView rows, from view models scoped to a navigation graph, or from
 * Robolectric shadows. currentScreen looks up the primary fragment afresh each time, so it follows
 * navigation that happens after a screen was obtained. Waits go through AppStart.idle and
 * idleUntil with a condition, so asynchronous loads finish before any assertion.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Checkable
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import java.io.File
import kotlinx.coroutines.runBlocking
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView
import pl.norririo.framework.core.destination.Destination
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.guide.aboutApp.AboutAppImageDir
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationViewLibrary.NavigationViewModel
import pl.norririo.treespot.commonUi.CollapsingFilterView
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.CategoryHierarchyList
import pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation.foregroundService.NavigationService
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.RouteInformationViewModel
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker
import pl.norririo.treespot.rowerowaMalopolska.AppStart
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.navigation.AppActivity
import pl.norririo.treespot.rowerowaMalopolska.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.categories.CategoryListScreenFragment
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapFeatureActivity
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.detail.TripDetailFeatureFragment
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.savedTripsRepository.routeInformation.RouteInformationRepository
import pl.norririo.treespot.treespotCommon.gallery.GalleryActivity
import server.StubServerRule

/**
 * The guide's screens as a user reaches them from the app's start ([AppStart]): the map screen's
 * drawer or the app's navigation opens them in [AppActivity], on the guide data the start's
 * update brought from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the photos' pixels are read; the whole class shares one sandbox
class GuideScreensTest {

    /**
     * A JUnit rule, so the server answers for each test method, from the start's update through
     * every screen's loading.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun drawerOpensPlacesWhichSearchFilterAndSort() {
        AppStart.allowLocation() // the list asks for the rider's location first
        val map = AppStart.startToMap()
        // The drawer item starts AppActivity, and openInApp returns the places list shown in it.
        val places = openInApp { map.get().findViewById<View>(R.id.menu_places).performClick() }
        // Nine rows, the same count the about page reports below as "9 miejsc".
        AppStart.idleUntil(10) { rowsOf(places).size == 9 }
        val all = rowsOf(places)

        places.requireView().findViewById<SearchView>(R.id.bottom_search_view).setQuery("Wawel", false)
        // The wait is on the rows differing from the full list rather than on a count, so it holds
        // for any number of matches.
        AppStart.idleUntil(10) { rowsOf(places) != all }
        assertTrue(rowsOf(places).any { it.contains("Wzgórze Wawelskie") })

        // The query is cleared first, so the filter's result is not also narrowed by the search
        // text.
        places.requireView().findViewById<SearchView>(R.id.bottom_search_view).setQuery("", false)
        val filter = filterOf(places, R.id.modifiers_confirm)
        // Only the one named parent category stays checked, and every other one is unchecked.
        filter.requireView().findViewById<CategoryHierarchyList>(R.id.categories_layout).getParentList()
            .forEach { if (it.parentCategory.name == "Punkty widokowe") it.checkAll() else it.uncheckAll() }
        // Sorting by name fixes which rows come first and last, so the assertion below can name
        // them.
        pickSort(filter, R.id.place_modifiers_sort_layout) { it is ItemModifier.Sort.Name }
        filter.requireView().findViewById<View>(R.id.modifiers_confirm).performClick()
        // currentScreen is used because confirming the filter navigates, and the list shown
        // afterwards may not be the places fragment held above.
        AppStart.idleUntil(10) { rowsOf(currentScreen(places)).size == 4 }
        val filtered = rowsOf(currentScreen(places))
        // The rows are the failure message. Under name order, Błonia comes first and Zakrzówek
        // last among the four.
        assertTrue(filtered.toString(), filtered.first().contains("Błonia") && filtered.last().contains("Zakrzówek"))
    }

    @Test
    fun placeRowOpensItsDetailWithPhotosAndRelatedTrips() {
        AppStart.allowLocation() // the list asks for the rider's location first
        val map = AppStart.startToMap()
        val places = openInApp { map.get().findViewById<View>(R.id.menu_places).performClick() }
        AppStart.idleUntil(10) { rowsOf(places).isNotEmpty() }

        val recycler = places.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // rowText gives an empty string for positions with no bound holder, so the row must be
        // among those bound by rowsOf's 4000-pixel layout.
        val row = (0 until recycler.adapter!!.itemCount).first { rowText(recycler, it).contains("Wzgórze Wawelskie") }
        recycler.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        AppStart.idle()

        // The row click navigates inside the same activity, so the detail is now the primary
        // navigation fragment.
        val detail = currentScreen(places)
        AppStart.idleUntil(10) { texts(detail.requireView()).any { it.contains("Wzgórze Wawelskie") } }
        // The view model comes from the feature_place_detail graph's store, so it is the same
        // instance the detail screen uses.
        val state = ViewModelProvider(detail.findNavController().getViewModelStoreOwner(R.id.feature_place_detail))[PlaceDetailViewModel::class.java]
            .stateData.value!!.placeDetail!!
        assertEquals(listOf("Wiślaną trasą do Tyńca"), state.relatedTrips.map { it.name })
        assertEquals(1, detail.requireView().findViewById<RecyclerView>(R.id.relatedRoutes).adapter!!.itemCount)

        // The photo beside the main one is in the pager, and a tap on it opens the gallery: both show the server's photo
        val pager = detail.requireView().findViewById<ViewPager>(R.id.photo_pager)
        // A height above zero shows the pager was laid out, and a count of 1 means the server gave
        // one extra photo.
        assertTrue(pager.height > 0 && pager.adapter!!.count == 1)
        AppStart.idleUntil(10) { showsServerPhoto(pager.findViewById(R.id.photo)) }
        val time = SystemClock.uptimeMillis()
        // DOWN then UP at the same point and time acts as a tap, and the gallery intent it starts
        // is read next.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { pager.dispatchTouchEvent(MotionEvent.obtain(time, time, it, 10f, 10f, 0)) }
        // setup runs the activity through create, start, resume and visible.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        AppStart.idleUntil(10) { gallery.findViewById<TextView>(R.id.gallery_title)?.text?.isNotEmpty() == true }
        assertEquals("Wzgórze Wawelskie z bliska", gallery.findViewById<TextView>(R.id.gallery_title).text.toString())
        AppStart.idleUntil(10) { showsServerPhoto(gallery.findViewById(R.id.photo)) }
    }

    /** Whether [image] shows the stand-in server's orange photo, not the green no-photo placeholder nor nothing. */
    private fun showsServerPhoto(image: ImageView): Boolean {
        // A TransitionDrawable's last layer is the image being faded in, so that layer is checked.
        // Otherwise the drawable itself is checked. A null or non-bitmap drawable ends as false.
        val shown = image.drawable.let { (it as? TransitionDrawable)?.getDrawable(it.numberOfLayers - 1) ?: it }
        // The centre pixel is compared as an ARGB int. The literal exceeds Int.MAX_VALUE, so
        // Kotlin types it as Long and toInt is needed.
        return (shown as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) } == 0xFFE86A17.toInt()
    }

    @Test
    fun drawerOpensTripsWhichFilterAndOpenOnTheMap() {
        // The list asks for the rider's last location: granted, with no fix yet
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val map = AppStart.startToMap()
        val trips = openInApp { map.get().findViewById<View>(R.id.menu_trips).performClick() }
        AppStart.idleUntil(10) { rowsOf(trips).isNotEmpty() }
        val all = rowsOf(trips)

        trips.requireView().findViewById<SearchView>(R.id.bottom_search_view).setQuery("Tyńca", false)
        // One trip name contains "Tyńca", so the search leaves a single row.
        AppStart.idleUntil(10) { rowsOf(trips).size == 1 }
        trips.requireView().findViewById<SearchView>(R.id.bottom_search_view).setQuery("", false)
        // Equality with the full list, not only its size, shows the clearing restored both the
        // rows and their order.
        AppStart.idleUntil(10) { rowsOf(trips) == all }

        val filter = filterOf(trips, R.id.trip_modifiers_confirm)
        // Dragging the handles to 70% and 80% of the longest trip (9.9 km) keeps the 7.5 km one, not the 6.6 km one
        val picker = filter.requireView().findViewById<ProgressRangePicker>(R.id.trip_range_picker)
        // span is the width minus one handle's width, which is the distance a handle can travel.
        // For example, 0.7 of span moves the left handle to about 70%.
        val span = picker.width - picker.viewBinding.distancePickerSecondTouch.width
        drag(picker.viewBinding.distancePickerFirstTouch, 0.7f * span)
        // The right handle starts at the end, so moving it back by 0.2 of span leaves it at about
        // 80%.
        drag(picker.viewBinding.distancePickerSecondTouch, -0.2f * span)
        // Accepting a one-point spread on each side absorbs the rounding of pixels to percent.
        assertTrue(picker.currentPercentRange.toString(), picker.currentPercentRange.let { it.leftValue in 69..71 && it.rightValue in 79..81 })
        filter.requireView().findViewById<View>(R.id.trip_modifiers_confirm).performClick()
        // runCatching swallows a failed wait, so a wrong result is reported by the next assertion
        // with the rows as its message.
        runCatching { AppStart.idleUntil(10) { rowsOf(currentScreen(trips)).size == 1 } }
        val picked = rowsOf(currentScreen(trips))
        assertTrue(picked.toString(), picked.single().contains("Bulwarami do Nowej Huty"))
        // Reopened, the filter shows the range in force, and confirming it unchanged keeps the same trip
        val again = filterOf(currentScreen(trips), R.id.trip_modifiers_confirm)
        val range = again.requireView().findViewById<ProgressRangePicker>(R.id.trip_range_picker).currentPercentRange
        assertTrue(range.toString(), range.leftValue in 69..71 && range.rightValue in 79..81)
        again.requireView().findViewById<View>(R.id.trip_modifiers_confirm).performClick()
        AppStart.idle()
        assertEquals(picked, rowsOf(currentScreen(trips)))

        val recycler = currentScreen(trips).requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // A trip row starts the map activity rather than navigating within AppActivity, so its
        // intent is read from the application shadow.
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val mapIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CumulativeMapFeatureActivity::class.java.name, mapIntent.component!!.className)
        // The trip opens on the map, also when its route comes before the route sheet's first layout
        val onMap = Robolectric.buildActivity(CumulativeMapFeatureActivity::class.java, mapIntent).create().start().resume()
        val route = onMap.get().getViewModel<RouteInformationViewModel>().viewStateLiveData
        AppStart.idleUntil(10) { route.value?.hasData == true }
        onMap.visible()
        AppStart.idle()

        // "Show nearby routes" at Plac Centralny: the trip from Kazimierz first, the one from Wawel last
        val nearby = openInApp { map.get().appNavigation.openTrips(LatLngAlt.create(50.0720, 20.0370)) }
        // Three trips in total, listed from the given point.
        AppStart.idleUntil(10) { rowsOf(nearby).size == 3 }
        assertTrue(rowsOf(nearby).toString(), rowsOf(nearby).first().contains("Bulwarami") && rowsOf(nearby).last().contains("Tyńca"))
    }

    @Test
    fun tripDetailShowsItsContentTraceAndPlacesAndNavigatesOnTheTrip() {
        AppStart.allowLocation()
        val map = AppStart.startToMap()
        // Opens trip 20 directly through the app's navigation with a destination creator, not
        // through a list.
        val detail = openInApp { OutsideActivityAppNav(map.get()).navigateWithCreator(TripDetail(20)) }

        // Content, map and navigation view models are all taken from this graph-scoped owner, so
        // they are the screen's own instances.
        val owner = detail.findNavController().getViewModelStoreOwner(R.id.feature_trip_detail)
        val content = ViewModelProvider(owner)[TripContentViewModel::class.java].stateData
        AppStart.idleUntil(10) { content.value?.isDataLoaded == true }
        assertEquals("Wiślaną trasą do Tyńca", content.value!!.trip!!.name)
        val mapState = ViewModelProvider(owner)[TripMapViewModel::class.java].stateData.value!!
        assertTrue(mapState.tripTrace.isNotEmpty())
        assertEquals(3, mapState.tripPlaces.size)
        // The content child fragment being resumed shows it is live inside the detail.
        assertTrue(detail.childFragmentManager.findFragmentById(R.id.trip_content_fragment)!!.isResumed)
        val mapView = detail.requireView().findViewById<ControlledMapView>(R.id.map_view)
        // GoogleMap's private tileOverlays list is read by reflection, and the trace counts as
        // drawn when that list is not empty.
        val overlays = GoogleMap::class.java.getDeclaredField("tileOverlays").apply { isAccessible = true }
        var traced = false
        // runOnMap may run its block later, so traced is only read after the idle below.
        mapView.runOnMap { traced = (overlays.get(it) as List<*>).isNotEmpty() }
        AppStart.idle()
        assertTrue("map ${mapView.height} px, trace drawn: $traced", mapView.height > 0 && traced)
        // The layers button opens a dialog, which is checked and then dismissed so it does not
        // cover later steps.
        detail.requireView().findViewById<View>(R.id.trip_detail_layers_button).performClick()
        AppStart.idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // "Navigate on trip", with a GPS fix at the trip's start
        val app = RuntimeEnvironment.getApplication()
        val contentView = detail.childFragmentManager.findFragmentById(R.id.trip_content_fragment)!!.requireView()
        // The button is found by its text among all views, and the click goes to the TextView's
        // parent, which the code treats as the button.
        viewsOf(contentView).first { it is TextView && it.text == app.getString(R.string.msg_navigate_on_trip) }.let { it.parent as View }.performClick()
        val navigation = ViewModelProvider(owner)[NavigationViewModel::class.java].viewStateData
        val tripStart = mapState.tripTrace.first().points.first()
        // Fixes are fed at the trip's first point until navigation runs without an error.
        AppStart.gpsFixesUntil(tripStart) { navigation.value?.let { it.isNavigating && !it.isError } == true }
        val commands = navigation.value!!.commands.map { it.poi }
        // Each command's poi must be either the finish or a landmark named like one of the trip's
        // places. Any other type fails the cast and so the test.
        assertTrue(commands.toString(), commands.isNotEmpty() && commands.all { it is Landmark.Finish || (it as Landmark.Object).name in mapState.tripPlaces.map { place -> place.name } })
        val panel = detail.childFragmentManager.findFragmentById(R.id.trip_navigation_fragment)!!.requireView()
        assertEquals(View.VISIBLE, panel.findViewById<View>(R.id.navigation_layout).visibility)
        assertTrue(AppStart.hasStarted(NavigationService::class.java))
        // The commands show under the bar with its menu button, and the map's buttons under the commands
        detail.requireView().rootView.run { measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)); layout(0, 0, 480, 800) }
        // Returns a view's y offset within the window.
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        val bar = detail.requireView().findViewById<View>(R.id.bottom_app_bar)
        val pager = panel.findViewById<View>(R.id.commands_pager).also { assertTrue(it.isShown) }
        val line = panel.findViewById<View>(R.id.indicator_layout)
        // The commands pager must start at or below the bottom of the app bar.
        assertTrue("${top(pager)} < ${top(bar) + bar.height}", top(pager) >= top(bar) + bar.height)
        // The indicator's bottom must be at or above the top of the layers button.
        assertTrue(top(line) + line.height <= top(detail.requireView().findViewById(R.id.trip_detail_layers_button)))
    }

    @Test
    fun aReversedTripKeepsItsDirectionWhenTheNavigationTypeChanges() {
        AppStart.allowLocation()
        val map = AppStart.startToMap()
        // Cast to the feature fragment so the panel's reverse and type-change actions can be
        // called directly.
        val detail = openInApp { OutsideActivityAppNav(map.get()).navigateWithCreator(TripDetail(20)) } as TripDetailFeatureFragment
        val owner = detail.findNavController().getViewModelStoreOwner(R.id.feature_trip_detail)
        val mapState = ViewModelProvider(owner)[TripMapViewModel::class.java].stateData
        AppStart.idleUntil(10) { mapState.value?.tripTrace?.isNotEmpty() == true }
        val trace = mapState.value!!.tripTrace

        // The panel's reverse button, then its navigation type picker
        detail.reverseTrip(NavigationTypes.foot)
        detail.newNavigationType(NavigationTypes.bike)
        val navigation = ViewModelProvider(owner)[NavigationViewModel::class.java].viewStateData
        // After reversing, the route starts at the trace's last point, so the fixes are fed there.
        AppStart.gpsFixesUntil(trace.last().points.last()) { navigation.value?.let { it.isNavigating && !it.isError } == true }

        val finish = navigation.value!!.commands.map { it.poi }.filterIsInstance<Landmark.Finish>().single()
        // The only finish must lie on the original start, within 1e-6 degrees, showing the type
        // change kept the reversed direction.
        assertEquals(trace.first().points.first().latitude, finish.latitude, 1e-6)
        assertEquals(trace.first().points.first().longitude, finish.longitude, 1e-6)
    }

    @Test
    fun savedTripIsListedAndSwipedAway() {
        val map = AppStart.startToMap()
        val koin = KoinContextHandler.get()
        runBlocking {
            val route = koin.get<RouteInformationRepository>().loadTripFromTreespot(ItemId(20))
            // The same route is saved twice, and the single row asserted below shows a repeat save
            // does not add a second entry.
            repeat(2) { koin.get<SavedTripsRepository>().addFullRoute(route) }
        }
        val saved = openInApp { map.get().findViewById<View>(R.id.menu_saved_trips).performClick() }
        AppStart.idleUntil(10) { rowsOf(saved).size == 1 }
        assertTrue(rowsOf(saved).single().contains("Wiślaną trasą do Tyńca"))

        val recycler = saved.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // An attached ItemTouchHelper is one of the recycler's item decorations, and single()
        // fails unless exactly one is attached.
        val callback = (0 until recycler.itemDecorationCount).map { recycler.getItemDecorationAt(it) }
            .filterIsInstance<ItemTouchHelper>().single()
        // The callback is read from ItemTouchHelper's private field by reflection, and onSwiped is
        // called on it directly without a gesture.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(callback) as ItemTouchHelper.Callback
        swipe.onSwiped(recycler.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        AppStart.idleUntil(10) { recycler.adapter!!.itemCount == 0 }
        // The repository ends empty after one swipe, although the route was saved twice.
        assertEquals(emptyList<Any>(), runBlocking { koin.get<SavedTripsRepository>().getFullRoutes() })
    }

    @Test
    fun categoriesScreenListsThePlaceCategories() {
        val map = AppStart.startToMap()
        // Cast to the categories screen's type, so its hierarchy list can be looked up.
        val categories = openInApp { OutsideActivityAppNav(map.get()).openCategories() } as CategoryListScreenFragment

        val list = categories.requireView().findViewById<CategoryHierarchyList>(R.id.category_list_hierarchy)
        AppStart.idleUntil(10) { list.adapter!!.itemCount > 0 }
        // Exactly two parent categories, in this order.
        assertEquals(listOf("Zabytki", "Punkty widokowe"), list.getParentList().map { it.parentCategory.name })
    }

    @Test
    fun aboutAppShowsTheAppInfoPage() {
        val map = AppStart.startToMap()
        val settings = openInApp { map.get().findViewById<View>(R.id.menu_settings).performClick() }
        // AboutAppImageDir keeps the files dir of the first start in this JVM, as the app's one files dir
        val files = AboutAppImageDir.fileDir
        // Deleted first, so isFile below can only be true if this sync wrote the file.
        val image = File(files, "upload/files/app-info.png").apply { delete() }
        // Drains every service intent recorded so far, and generateSequence stops at the first
        // null.
        val services = { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.toList() }
        // A photo sync (Wi-Fi only by default; the test's network is no Wi-Fi) also saves the pages' images.
        settings.requireView().findViewById<View>(R.id.over_wifi).let { if ((it as Checkable).isChecked) it.performClick() }
        // Discards the intents recorded before the sync click, so only the sync's services are run
        // next.
        services()
        settings.requireView().findViewById<View>(R.id.offline_photos).findViewById<View>(R.id.synchronize_files).performClick()
        AppStart.idle()
        // Each recorded service is run through AppStart, and one of them writes the image file.
        services().forEach(AppStart::runService)
        assertTrue(image.isFile)

        settings.requireView().findViewById<View>(R.id.about_app).performClick()
        val about = pageOn(settings)
        // The page's base URL is the files directory, so its relative image path resolves to the
        // file written above.
        assertEquals("file://${files.absolutePath}/", about.baseUrl)
        assertTrue(about.data, about.data.contains("9 miejsc i 3 tras") && about.data.contains("upload/files/app-info.png"))
        assertTrue(currentScreen(settings).requireView().findViewById<TextView>(R.id.app_version).text.isNotBlank())
        // Pops back to the settings screen, so the privacy item can be clicked there.
        currentScreen(settings).findNavController().popBackStack()
        AppStart.idle()
        currentScreen(settings).requireView().findViewById<View>(R.id.policy_privacy).performClick()
        assertTrue(pageOn(settings).data.contains("Polityka prywatności"))
    }

    /** Drags [handle] of a range picker by [dx] pixels. */
    private fun drag(handle: View, dx: Float) {
        // DOWN at x 400 and MOVE at 400 plus dx, at the same time and y 10, with no UP. Only the
        // MOVE offset moves the handle.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx)
            .forEach { (action, x) -> handle.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 400f + x, 10f, 0)) }
    }

    /** The page the web view of the screen shown over [screen] has loaded. */
    private fun pageOn(screen: Fragment): ShadowWebView.LoadDataWithBaseURL {
        // Idle first, so navigation to the page screen has finished before its web view is looked
        // up. lastLoadDataWithBaseURL stays null until the page is loaded.
        AppStart.idle()
        val web = shadowOf(currentScreen(screen).requireView().findViewById<WebView>(R.id.app_web_view))
        AppStart.idleUntil(10) { web.lastLoadDataWithBaseURL != null }
        return web.lastLoadDataWithBaseURL
    }

    /** Runs [open], which starts [AppActivity] as the app's navigation does, and returns the screen it shows. */
    private fun openInApp(open: () -> Unit): Fragment {
        // The started intent must be for AppActivity. The returned fragment is the nav host's
        // primary navigation fragment, and !! fails the test when there is none.
        open()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AppActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(AppActivity::class.java, intent).setup().get()
        AppStart.idle()
        return activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Looks up the activity's shown screen again on every call, so it reflects navigation after
     * the given screen was obtained.
     */
    private fun currentScreen(screen: Fragment): Fragment =
        screen.requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!

    /** Opens the list's filter screen and waits for its confirm button, shown with its first state. */
    private fun filterOf(list: Fragment, confirm: Int): Fragment {
        // Calls the filter view's open callback directly. The wait requires the confirm button to
        // be visible on the new screen, and the assertion requires that screen to differ from the
        // list.
        val filterView = list.requireView().findViewById<CollapsingFilterView>(R.id.filter_view)
        filterView.filterView.onOpenFilterClick!!.invoke()
        AppStart.idleUntil(10) { currentScreen(list).view?.findViewById<View>(confirm)?.visibility == View.VISIBLE }
        return currentScreen(list).also { assertTrue(it !== list) }
    }

    /**
     * Each child of the group is a CheckableText tagged with its ItemModifier. The first match is
     * clicked, and first throws if none matches.
     */
    private fun pickSort(filter: Fragment, group: Int, which: (ItemModifier) -> Boolean) {
        val sorts = filter.requireView().findViewById<ViewGroup>(group)
        (0 until sorts.childCount).map { sorts.getChildAt(it) as CheckableText }
            .first { which(it.tag as ItemModifier) }.performClick()
    }

    private fun rowsOf(screen: Fragment): List<String> {
        // A screen without a recycler gives no rows.
        val recycler = screen.requireView().findViewById<RecyclerView>(R.id.recycler_view) ?: return emptyList()
        // Measuring 480 wide with up to 4000 high lets the recycler bind rows up to that height.
        // Rows beyond it give empty strings.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 480, recycler.measuredHeight)
        return (0 until recycler.adapter!!.itemCount).map { rowText(recycler, it) }
    }

    private fun rowText(recycler: RecyclerView, position: Int) =
        recycler.findViewHolderForAdapterPosition(position)?.itemView?.let { texts(it).joinToString(" ") }.orEmpty()

    private fun viewsOf(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { viewsOf(group.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = when {
        // Unlike the visibility-aware walk used for the start's text dump, this walk also reads
        // hidden views.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the trip detail screen, as a destination creator the app's navigation takes. */
    private class TripDetail(private val id: Int) : DestinationCreator {
        /**
         * One destination, the trip detail graph with the item id in its arguments. Only the id is
         * written to the parcel.
         */
        override fun navigate() = listOf(Destination(R.id.feature_trip_detail, Bundle().putItemId(ItemId(id))))
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(id)
    }
}
