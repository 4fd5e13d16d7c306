/*
 * Shows the content part of a trip detail screen: name, category image, difficulty, duration,
 * length, distance from the user, an HTML description, a photo pager, related places and two
 * navigation shortcuts. The fragment observes state from a view model shared across the trip
 * detail navigation graph and redraws every section on each emission. It remembers the last
 * rendered state so that the photos and the description are rebuilt only when they change. Place
 * clicks and shortcut clicks go to the parent's port, and a scroll-up effect moves the view back
 * to the top.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.detail.content

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewEffect
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewState
import pl.norririo.treespot.guideModel.trip.detail.content.TripDetailPort
import pl.norririo.treespot.guideUi.info.getString
import pl.norririo.treespot.guideUi.place.recommended.ThumbnailPlaceViewHolderManager
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentTripContentBinding
import pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts.Shortcut
import pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts.ShortcutView
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import kotlin.time.DurationUnit

class TripDetailContentFragment : Fragment() {

    /**
     * Scoped to the feature_trip_detail navigation graph, so the fragments in that graph share one
     * instance and its state.
     */
    private val contentViewModel: TripContentViewModel by navGraphViewModel(R.id.feature_trip_detail)
    private lateinit var viewBinding: FragmentTripContentBinding
    /**
     * Obtained through ParentFragmentDelegate; place clicks and both navigation shortcuts call
     * into it.
     */
    private val contentPort: TripDetailPort by ParentFragmentDelegate()

    /**
     * Holds the state drawn last. renderPhotos and renderDescription compare against it, and null
     * means nothing has been drawn into the current view yet.
     */
    private var lastState: TripContentViewState? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Reassigned on every view creation so the binding refers to the new hierarchy, not the
        // destroyed one.
        viewBinding = FragmentTripContentBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initializeRelatedPlacesList()
        initializeClicks()
        // Must be cleared when the view is recreated; otherwise a state equal to the old one would
        // skip photos and description and leave the new views empty.
        lastState = null

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        contentViewModel.stateData.observeSkipNull(viewLifecycleOwner) {
            renderViewState(it)
        }

        contentViewModel.contentViewEffectData.observeEvent(viewLifecycleOwner) { contentViewEffect ->
            when (contentViewEffect) {
                // ScrollUp is the only effect handled here; any other effect is ignored.
                TripContentViewEffect.ScrollUp -> view.scrollTo(0,0)
                else -> Unit
            }
        }
    }


    private fun initializeRelatedPlacesList() {
        // A horizontal list whose items snap to the start edge.
        viewBinding.tripPlacesLabelRecyclerView.initialize(
            ThumbnailPlaceViewHolderManager(),
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
            GravitySnapHelper(Gravity.START)
        )
        viewBinding.tripPlacesLabelRecyclerView.onRowClickedListener {
            // Passes the clicked place's id to the parent port.
            contentPort.startPlaceDetail(it.id)
        }
    }

    private fun renderViewState(viewModelState: TripContentViewState) {
        renderTrip(viewModelState.trip, viewModelState.distanceToTripStart)
        renderDescription(viewModelState.description, viewBinding.itemDescriptionWebView)
        renderPhotos(viewModelState.photos)
        renderPlaces(viewModelState.places)
        // Assigned only after every section is drawn; setting it earlier would make photos and
        // description always compare equal and never render.
        lastState = viewModelState
    }

    private fun renderPlaces(places: List<Place>) {
        if (places.isEmpty()) {
            viewBinding.tripPlacesLabel.hideView()
        } else {
            viewBinding.tripPlacesLabel.showView()
        }
        // Submits a fresh copy even when the list is empty, which also clears places shown before.
        viewBinding.tripPlacesLabelRecyclerView.submitList(places.toMutableList())
    }

    private fun renderPhotos(photos: List<Photo>) {
        // Compared with equals, so an equal photo list keeps the current pager. On the first
        // render lastState is null and the check fails, so the pager is built.
        if (lastState?.photos == photos) return

        val pager = PagerBuilder()
            .setScrollable(true, 5 * 1000L)
            .build()
        if (photos.isNotEmpty()) {
            viewBinding.tripPicturesLabel.showView()
            viewBinding.tripPhotoPagerContainer.showView()
            pager.load(photos)
            // Replacing the fragment in the container keeps only one pager attached after each
            // change.
            childFragmentManager.beginTransaction()
                .replace(R.id.trip_photo_pager_container, pager)
                .commit()
        } else if (photos.isEmpty()) {
            viewBinding.tripPicturesLabel.hideView()
            viewBinding.tripPhotoPagerContainer.hideView()
        }
    }

    private fun renderTrip(trip: Trip?, distanceFromUser:Distance?) {
        // A null trip leaves all trip fields as they were.
        trip?.let {
            viewBinding.nameLayout.itemName.text = it.name

            it.getCategoryPhoto(ImageSize.MEDIUM)
                .load(requireContext())
                .loadInto(viewBinding.nameLayout.tripDetailCategoryImage)

            // UNDEFINED hides the row. Any other value shows the level label, a colon and the
            // localized difficulty name.
            if (it.difficulty != TripDifficulty.UNDEFINED) {
                viewBinding.tripDifficulty.showView()
                viewBinding.tripDifficulty.text =
                    getString(R.string.level) + ": " + it.difficulty.getString(requireContext())
            } else {
                viewBinding.tripDifficulty.hideView()
            }

            viewBinding.root.findViewById<TextView>(R.id.trip_duration).let { durationTextView ->
                if (it.duration.toDouble(DurationUnit.SECONDS) > 0.0) {
                    durationTextView.showView()
                    durationTextView.text = it.duration.toStringMinute()
                } else {
                    durationTextView.hideView()
                }
            }

            viewBinding.root.findViewById<TextView>(R.id.trip_length).let { lengthTextView ->
                if (it.distance.inMeters > 0.0) {
                    lengthTextView.showView()
                    lengthTextView.text = it.distance.toStringKmMetres()
                } else {
                    lengthTextView.hideView()
                }
            }

            // Passes the distance through unchanged, including null.
            viewBinding.nameLayout.itemLocationInfo.setDistance(distanceFromUser)

            renderActionButtons(it)
        }
    }

    /**
     * Adds one view per shortcut to infoLayout after removing the shortcut views added before, so
     * only one pair of buttons is shown.
     */
    private fun renderActionButtons(trip: Trip) {
        // Indices are collected from the last child to the first, so the removals do not shift
        // positions still to be removed. For example, with shortcuts at indices 3 and 4, index 4
        // goes first and then 3; removing 3 first would move the other shortcut to index 3.
        viewBinding.infoLayout.let { layout ->
            (layout.childCount - 1 downTo 0).filter { layout.getChildAt(it) is ShortcutView }
                .forEach { layout.removeViewAt(it) }
        }
        // Both shortcuts use the same navigate icon and differ only in their label and port call.
        listOf(
            Shortcut(
                R.string.msg_navigate_by_google,
                Photo.Resource(R.drawable.ic_navigate)
            ) { contentPort.navigateByGoogle() },
            Shortcut(
                R.string.msg_navigate_on_trip,
                Photo.Resource(R.drawable.ic_navigate)
            ) { contentPort.navigateOnTrip() }
        )
            .map { ShortcutView(requireContext(), it) }
            .forEach { viewBinding.infoLayout.addView(it) }
    }

    private fun renderDescription(html: HtmlDescription?, textView: TextView) {
        if (html != null) {
            // Reloads only when there was no earlier description or it differs from the new one; a
            // null description leaves the text view untouched.
            if (lastState?.description == null || (lastState!!.description != html))
            html.loadToTextView(textView)
        }
    }

    private fun initializeClicks() {
    }

}
