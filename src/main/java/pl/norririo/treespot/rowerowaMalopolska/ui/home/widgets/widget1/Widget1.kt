/*
 * Drives a horizontal recommended-places widget: construction configures the list and routes row
 * taps and the see-more button to the port, while startListening binds the model's place list to
 * it. No places are shown until startListening is called with a lifecycle owner.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget1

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
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.list.PlaceList
import pl.norririo.treespot.guideModel.place.recommended.RecommendedPlaceListPort
import pl.norririo.treespot.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.treespotCommon.language.NamedItemCallback

class Widget1(
    val view: View,
    private val widget1Model: Widget1Model,
    private val recommendedPlacePort: RecommendedPlaceListPort
) {

    init {
        view.findViewById<PlaceList>(R.id.recommended_places_list).apply {
            // Items snap to the start edge, and NamedItemCallback supplies the diffing used when
            // new lists are submitted.
            initialize(
                viewHolderManager = ThumbnailPlaceViewHolderManager(),
                layoutManager = LinearLayoutManager(
                    view.context,
                    RecyclerView.HORIZONTAL,
                    false
                ),
                snapHelper = GravitySnapHelper(Gravity.START),
                diffCallback = NamedItemCallback()
            )
            // Only the tapped place's id is passed on for navigation.
            onRowClickedListener { place: Place -> recommendedPlacePort.navigateToPlaceDetail(place.id) }
        }
        view.findViewById<MaterialButton>(R.id.recommended_list_see_more_button)
            .onClick { recommendedPlacePort.openPlaces() }
    }

    fun startListening(lifecycleOwner: LifecycleOwner) {
        // Each update replaces the list with a fresh mutable copy of items and toggles the
        // visibility of the whole widget root, not just the list.
        widget1Model.placesLiveData.observeSkipNull(lifecycleOwner) { items ->
            view.findViewById<PlaceList>(R.id.recommended_places_list)
                .submitList(items.toMutableList())
            // An empty result hides the widget entirely, so the see-more button disappears with
            // it.
            if (items.isNotEmpty()) view.showView() else view.hideView()
        }
    }

}
