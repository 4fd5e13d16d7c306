/*
 * Binds a home-screen widget view to a horizontal list of recommended trips and sends taps to the
 * port. The constructor sets up the list, row clicks and the see-more button. startListening must
 * then be called with a lifecycle owner so that each trip list from the model reaches the view.
 * The whole widget view is shown while the latest list has trips and hidden when it is empty.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget2

import android.view.Gravity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.button.MaterialButton
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.guideCommon.trip.list.TripList
import pl.norririo.treespot.guideModel.trip.recommended.RecommendedTripListPort
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback

class Widget2(val view: View,
              private val widget2Model: Widget2Model,
              private val recommendedPlacePort: RecommendedTripListPort) {

    init {
        // The list is configured once here, before any data arrives, with horizontal scrolling
        // that snaps to the start edge; startListening only submits items to it.
        view.findViewById<TripList>(R.id.recommended_trips_list).initialize(
            ThumbnailTripViewHolderManager(),
            LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false),
            GravitySnapHelper(Gravity.START),
            NamedItemCallback())

        // A row tap passes only the trip's id on to the port.
        view.findViewById<TripList>(R.id.recommended_trips_list).onRowClickedListener { trip ->
            recommendedPlacePort.navigateToTripDetail(trip.id)
        }

        view.findViewById<MaterialButton>(R.id.recommended_list_see_more_button).onClick {
            recommendedPlacePort.openTrips()
        }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        widget2Model.tripsLiveData.observeSkipNull(lifecycleOwner) {
            // Each emitted list replaces the list contents, and a new mutable copy of the emitted
            // list is what gets submitted.
            view.findViewById<TripList>(R.id.recommended_trips_list).submitList(it.toMutableList())
            // Visibility applies to the entire widget view, not just the list, and follows the
            // newest emission: an empty list hides the widget and a later non-empty list shows it
            // again.
            if(it.isNotEmpty()) {
                view.showView()
            } else {
                view.hideView()
            }
        }
    }
}
