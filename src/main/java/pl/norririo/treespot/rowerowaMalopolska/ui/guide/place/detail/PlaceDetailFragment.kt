/*
 * Shows the details of one place. The item id is read from the fragment arguments and passed to a
 * view model shared across the place-detail navigation graph, and each state it emits is rendered
 * into the bound layout. Effects arrive as one-shot events, and only the cumulative-map effect is
 * acted on. A successful render fills the title, address, description, related trips, category
 * photo, a photo pager and a rebuilt row of shortcut buttons. Window insets set the top margins of
 * the title block and the menu button as the app bar scrolls.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.place.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.android.material.appbar.AppBarLayout
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.mvvm.architecture.liveData.observeEvent
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.photopager.PagerBuilder
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.setVisibilityBoolean
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.getItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.filterNoRole
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewEffect
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewState
import pl.norririo.treespot.guideUi.trip.recommended.ThumbnailTripViewHolderManager
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentPlaceDetailBinding
import pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts.Shortcut
import pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts.ShortcutView
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www
import pl.norririo.treespot.treespotCommon.baseItem.setDescription
import pl.norririo.treespot.treespotCommon.gallery.GalleryScreen
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription
import pl.norririo.library.photo_utils_library.Photo

class PlaceDetailFragment : Fragment() {
    private lateinit var viewBinding: FragmentPlaceDetailBinding

    /**
     * The provider comes through ParentActivityDelegate, and navigation reads appNavigation from
     * it on every access instead of caching it.
     */
    private val appNavigationProvider by ParentActivityDelegate<AppNavigationProvider>()
    private val navigation: AppNavigation
        get() = appNavigationProvider.appNavigation


    // view model scoped to the place detail navigation graph
    private val viewModel by createViewModelLazy(
        PlaceDetailViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_place_detail).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )
    /**
     * Assigned in onViewCreated and read later by the map shortcut. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var itemId: ItemId

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated without a parent. viewBinding must be assigned here because every later method
        // reads it.
        viewBinding = FragmentPlaceDetailBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before any state is observed, so relatedRoutes is initialized before
        // renderSuccess submits a list to it.
        setupInitialViews()

        // The fragment requires arguments carrying an item id. If the bundle or the id is null,
        // the !! throws NullPointerException.
        itemId = arguments?.getItemId()!!
        // The load starts before the observers attach. Both observers are bound to
        // viewLifecycleOwner, so they follow the view's lifetime rather than the fragment's.
        setupViewModel(itemId)
        prepareBottomAppBar()
        viewBinding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            viewBinding.placeDetailAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val ratio =
                    verticalOffset.toDouble() / (appBarLayout.measuredHeight - viewBinding.titleLayout.root.measuredHeight) * -1


                viewBinding.titleLayout.root.apply {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The title's top margin scales the status-bar inset by that ratio. With
                        // an 80 px inset, a ratio of 0.5 gives 40 px, and at full collapse the
                        // margin is the whole inset, keeping the title below the status bar.
                        topMargin = (windowInsets.systemWindowInsetTop * ratio).toInt()
                    }
                }

                viewBinding.sideMenuButton.apply {
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // Unlike the title, the menu button always sits the full inset plus 16 dp
                        // from the top, whatever the offset.
                        topMargin = windowInsets.systemWindowInsetTop + this@PlaceDetailFragment.dip(16)
                    }
                }
            })
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }

    private fun prepareBottomAppBar() {
        // If the hosting context is not a DrawerMenuView, the safe cast gives null and the click
        // does nothing.
        viewBinding.sideMenuButton.onClick {
            (context as? DrawerMenuView)?.openMenu()
        }
    }

    private fun setupViewModel(itemId: ItemId) {
        viewModel.loadPlace(itemId)
        viewModel.stateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)
        viewModel.effectData.observeEvent(viewLifecycleOwner, ::resolveEffect)
    }

    private fun resolveEffect(effect: PlaceDetailViewEffect) {
        // Only OpenCumulativeMap is handled; every other effect is ignored.
        when (effect) {
            is PlaceDetailViewEffect.OpenCumulativeMap -> openCumulativeMap(effect.policy)
            else -> Unit
        }
    }

    private fun openCumulativeMap(policy: CumulativeMapPolicy) {
        navigation.openMap(policy)
    }


    private fun setupInitialViews() {
        viewBinding.relatedRoutes.initialize(
            viewHolderManager = ThumbnailTripViewHolderManager(),
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false),
            snapHelper = GravitySnapHelper(Gravity.START)
        )
    }

    private fun renderViewState(viewState: PlaceDetailViewState) {
        val placeDetail = viewState.placeDetail
        // The branches are checked in order. Success needs a non-null placeDetail, or it falls
        // through to the error and loading checks. If no flag matches, the views keep whatever
        // they showed before.
        when {
            viewState.showSuccess && placeDetail != null -> renderSuccess(viewState, placeDetail)
            viewState.showError -> renderError()
            viewState.showLoading -> renderLoading()
        }
    }

    private fun renderLoading() {
        viewBinding.progress.showView()
    }

    private fun renderError() {
        // An error only hides the spinner; the last rendered content stays on screen.
        viewBinding.progress.hideView()
    }

    private fun renderSuccess(viewState: PlaceDetailViewState, placeDetail: PlaceDetail) {
        viewBinding.progress.hideView()
        viewBinding.titleLayout.name.text = placeDetail.place.name

        val address = placeDetail.place.address
        // An empty address hides the line entirely rather than showing a blank row.
        if (address.isNotEmpty()) {
            viewBinding.titleLayout.itemAddress.showView()
            viewBinding.titleLayout.itemAddress.text = address
        } else {
            viewBinding.titleLayout.itemAddress.hideView()
        }

        viewBinding.placeDescription.setDescription(placeDetail.description)


        viewBinding.relatedRoutes.setVisibilityBoolean(viewState.showRelatedTrips)
        // The list is copied into a mutable list for the adapter. The row click listener is set
        // again on every successful render.
        viewBinding.relatedRoutes.submitList(placeDetail.relatedTrips.toMutableList())
        viewBinding.relatedRoutes.onRowClickedListener {
            navigation.openTreespotTripDetail(it.id)
        }

        viewBinding.relatedRoutesLabel.setVisibilityBoolean(viewState.showRelatedTrips)


        placeDetail.place.getCategoryPhoto(ImageSize.MEDIUM)
            .load(requireContext())
            .addPlaceholder(R.drawable.no_photo)
            .loadInto(viewBinding.titleLayout.categoryImage)

        // With no braces, the if governs only renderMultimedia, so the photo pager is rebuilt only
        // when reloadMultimedia is set. renderActionButtons and the distance update run on every
        // success.
        if(viewState.reloadMultimedia)
        renderMultimedia(placeDetail.multimedia)
        renderActionButtons(placeDetail)

        viewBinding.titleLayout.locationInfo.setDistance(viewState.distanceFromUser)
    }


    private fun renderActionButtons(placeDetail: PlaceDetail) {
        // The shortcuts appear in the order they are added. Map and navigate are always present;
        // call, mail and website are added only when the place has usable numbers, a valid email
        // or a valid web address.
        val shortcuts = mutableListOf<Shortcut>().apply {
            add(
                Shortcut(
                    R.string.map,
                    Photo.Resource(R.drawable.ic_map)
                ) {
                    // This goes through the view model, which answers with an OpenCumulativeMap
                    // effect handled by resolveEffect.
                    viewModel.navigateToCumulativeMap(itemId)
                })
            add(
                Shortcut(
                    R.string.navigate_to_place,
                    Photo.Resource(R.drawable.ic_navigate)
                ) {
                    navigation.navigateToPosition(placeDetail.place.position, placeDetail.name)
                })

            if (placeDetail.numbers.isNotEmpty)
                add(
                    Shortcut(
                        R.string.call,
                        Photo.Resource(R.drawable.ic_call)
                    ) {
                        placeDetail.numbers.openDialer(requireContext(), childFragmentManager)
                    })

            if (placeDetail.email.isValid())
                add(
                    Shortcut(
                        R.string.send,
                        Photo.Resource(R.drawable.ic_mail)
                    ) {
                        placeDetail.email.writeTo(requireContext())
                    })
            if (placeDetail.www.isValid)
                add(
                    Shortcut(
                        R.string.visit_the_website,
                        Photo.Resource(R.drawable.ic_www)
                    ) {
                        placeDetail.www.openInBrowser(requireContext())
                    })
        }

        (viewBinding.infoLayout.childCount - 1 downTo 0)
            .filter { viewBinding.infoLayout.getChildAt(it) is ShortcutView }
            .forEach { viewBinding.infoLayout.removeViewAt(it) }
        // Before this, the old ShortcutView children were removed from the last index down to 0,
        // so each removal does not shift the indices still to be visited, and other children of
        // infoLayout stay. The new views are then appended at the end.
        shortcuts.map { shortcut ->
            ShortcutView(requireContext(), shortcut)
        }.forEach {
            viewBinding.infoLayout.addView(it)
        }
    }


    private fun renderMultimedia(multimedia: List<ItemMultimedia>) {
        // Only ScaledPhoto.Image entries that pass filterNoRole are kept, each turned into a
        // medium-size photo with its description.
        multimedia.filterNoRole()
            .filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .map { it.getWithDescription(ImageSize.MEDIUM) }
            .let(::renderImages)
    }

    private fun renderImages(images: List<PhotoWithDescription>) {
        val photos = images.map(PhotoWithDescription::photo)
        // The pager scrolls on its own every 5000 ms and uses no_photo as the placeholder.
        val pager = PagerBuilder()
            .setPlaceholder(R.drawable.no_photo)
            .setScrollable(true, autoScrollInterval = 5000L)
            .setContentDescription(R.string.photographs)
            .build()

        pager.load(photos)
        // replace swaps out any pager already in the container, so repeated renders do not stack
        // pagers. commit is asynchronous.
        childFragmentManager.beginTransaction()
            .replace(R.id.place_photo_pager_container, pager)
            .commit()

        pager.setOnItemClick {
            // The pager holds only the photos, but the gallery receives the full list, including
            // descriptions.
            startGallery(images)
        }
    }

    private fun startGallery(images: List<PhotoWithDescription>) {
        GalleryScreen(images).show(requireContext())
    }
}
