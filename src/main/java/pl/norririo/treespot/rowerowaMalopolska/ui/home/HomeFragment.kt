/*
 * Builds the home screen once its view state is restored. It wires the global search view to the
 * view model's query results and to navigation, and ties the logo's MotionLayout progress to the
 * scroll position. It also starts the two recommendation widgets, shows or hides search from the
 * view model's search state, and intercepts the back button. Navigation asked for by the widgets
 * and shortcuts comes back through the port overrides at the end, which forward to the parent
 * activity's AppNavigation.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ScrollView
import androidx.activity.addCallback
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.id.Id
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.fadeIn
import pl.norririo.library.view_utils_library.fadeOut
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideModel.place.recommended.RecommendedPlaceListPort
import pl.norririo.treespot.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts.ShortcutsPort
import pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget1.Widget1
import pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget2.Widget2
import pl.norririo.treespot.treespotCommon.location.LocationCacheLoader

// Turns a `when` into an expression so the compiler checks it covers every case.
private val <T> T.exhaustive: T
	get() = this

class HomeFragment
	: Fragment(
	R.layout.fragment_home,
),
	RecommendedPlaceListPort,
	ShortcutsPort,
	RecommendedTripListPort {

	// Resolved through ParentActivityDelegate, so it depends on the fragment's host activity.
	private val appNavigationProvider: AppNavigationProvider by ParentActivityDelegate()

	// Read from the provider on every access instead of being stored in a field.
	private val navigation: AppNavigation
		get() = appNavigationProvider.appNavigation

	// The Koin sharedViewModel is scoped to the host activity, so the search state and widget
	// models are shared with it.
	internal val viewModel: HomeViewModel by sharedViewModel()

	// All wiring happens here, so it runs each time the view state is restored for a new view.
	override fun onViewStateRestored(savedInstanceState: Bundle?) {
		super.onViewStateRestored(savedInstanceState)
		LocationCacheLoader.loadWithoutPermission()

		setupSearch()

		val scrollview = requireView().findViewById<ScrollView>(R.id.home_scroll_view)
		
		// Drives the logo animation with the scroll position, reaching its end after 350 px.
		val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {
			override fun onScrollChanged() {
				if(requireView().findViewById<ScrollView>(R.id.home_scroll_view) != null){
					val scrollVal: Int = requireView().findViewById<ScrollView>(R.id.home_scroll_view).scrollY
					// For example, scrollY 175 gives 175 / 350 = 0.5 progress, and scrollY 700
					// gives 2.0, which is clamped to 1.
					val percent = calcPerc(scrollVal, 350)
					requireView().findViewById<MotionLayout>(R.id.logo).progress = percent
				}
			}

			private fun calcPerc(scrollY : Int, max : Int): Float {
				val percent = scrollY.toFloat() / max.toFloat()
				return if(percent > 1f) 1f else percent
			}

		}
		// The scroll listener is added on each attach and removed on detach, so it always sits on
		// the observer of the window the view is currently in.
		scrollview.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
			}

			override fun onViewDetachedFromWindow(v: View) {
				v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
			}
		})
		// If the view is already attached, the attach callback will not fire for this attachment,
		// so the listener is registered directly here.
		if (scrollview.isAttachedToWindow) {
			scrollview.viewTreeObserver.addOnScrollChangedListener(scrollListener)
		}

		viewModel.load()

		val placeWidget1 = Widget1(
			view = requireView().findViewById(R.id.recommended_places),
			widget1Model = viewModel.widget1Model,
			recommendedPlacePort = this,
		)
		// Both widgets listen with the view lifecycle owner, so their observation ends when this
		// view is destroyed.
		placeWidget1.startListening(getViewLifecycleOwner())
		val placeWidget2 = Widget2(
			view = requireView().findViewById(R.id.recommended_trips),
			widget2Model = viewModel.widget2Model,
			recommendedPlacePort = this,
		)
		placeWidget2.startListening(getViewLifecycleOwner())

		// A true value fades the search view in and hides the open button. A false value fades the
		// search view out to gone and shows the button again.
		viewModel.searchStateData.observeSkipNull(
			getViewLifecycleOwner(),
		) {
			if (it) {
				requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search).fadeIn()
				requireView().findViewById<ImageView>(R.id.open_search).hideView()
			} else {
				requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search).fadeOut(makeGone = true)
				requireView().findViewById<ImageView>(R.id.open_search).showView()
			}
		}

		requireView().findViewById<ImageView>(R.id.open_search).onClick {
			viewModel.changeSearchState()
		}

		// While search is open, back only closes it. Otherwise the callback removes itself before
		// re-dispatching back, so the dispatcher does not call it again and the default back
		// handling runs.
		requireActivity().onBackPressedDispatcher.addCallback(
			this.getViewLifecycleOwner(),
			onBackPressed =  {
				if (viewModel.searchStateData.value == true) {
					viewModel.changeSearchState()
				} else {
					remove()
					requireActivity().onBackPressed()
				}
			},
		)

	}

	private fun setupSearch() {
		// Each emitted query is passed to viewModel.getResult and the results are pushed back to
		// the same view. Collection is tied to the view lifecycle scope.
		getViewLifecycleOwner().lifecycleScope.launchWhenCreated {
			requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search).getQueryFlow()
				.collect { query ->
					val results = viewModel.getResult(query)
					requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search).submitResults(results)
				}
		}

		// The selected result's type decides the destination: places and trips open by id, and
		// screen results open the matching top-level screen.
		requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search).onResultSelected = {
			when (it) {
				is SearchResultPlace -> navigation.openPlaceDetail(it.id)
				is SearchResultTrip -> navigation.openTreespotTripDetail(it.id)
				is SearchResultScreen -> {
					when (it) {
						is SearchResultScreen.Settings -> navigation.openSettings()
						is SearchResultScreen.Places -> navigation.openPlaces()
						is SearchResultScreen.Trips -> navigation.openTrips()
					}.exhaustive
				}
			}
		}
		// Confirming a query only shows a toast with its text.
		requireView().findViewById<DefaultGlobalSearchView>(R.id.home_global_search).onQueryConfirmed = {
			toast("Query confirmed $it")
		}
	}

	// The cast succeeds only when the ItemId is also an Id, and otherwise throws
	// ClassCastException. The same holds for trips below.
	override fun navigateToPlaceDetail(placeId: ItemId) {
		navigation.openPlaceDetail(placeId as Id)
	}

	override fun navigateToTripDetail(tripId: ItemId) {
		navigation.openTreespotTripDetail(tripId as Id)
	}

	// These port methods forward straight to the matching AppNavigation call.
	override fun openPlaces() {
		navigation.openPlaces()
	}

	override fun openTrips() {
		navigation.openTrips()
	}

	override fun openCategories() {
		navigation.openCategories()
	}

	override fun openMap() {
		navigation.openMap()
	}

	override fun openSettings() {
		navigation.openSettings()
	}

	override fun openAboutApp() {
		navigation.openAboutApp()
	}
}
