/*
 * Lets the user edit the filters and sort order of the trip list, with state shared through two
 * view models requested for the feature_trips graph. TripModifiersViewModel emits the view state
 * and holds the snapshot. TripListViewModel supplies the current and default modifiers and
 * receives the result. Each view state rebuilds the sort options, recreates the distance and
 * duration pickers and renders the category tree. Confirm reads those views back into ItemModifier
 * values. gatherModifiers needs a rendered state with TripDistance and TripDuration entries first,
 * because both picker fields are lateinit.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.extensions.navGraphViewModel
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.TripDistancePickerWidget
import pl.norririo.treespot.guideUi.trip.tripDurationPicker.TripDurationPickerWidget
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentTripModifiersBinding
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.base.ModifiersFragment

class TripModifiersListFragment : ModifiersFragment() {

    private val tripViewModel: TripListViewModel by navGraphViewModel(R.id.feature_trips)

    private val tripModifiersViewModel by navGraphViewModel<TripModifiersViewModel>(R.id.feature_trips)

    /**
     * Assigned only by renderTripDistanceView and renderTripDurationView, and replaced with a new
     * widget on every rendered view state.
     */
    private lateinit var distancePickerWidget: TripDistancePickerWidget
    private lateinit var durationPickerWidget: TripDurationPickerWidget

    private lateinit var viewBinding: FragmentTripModifiersBinding

    /**
     * Returns the modifiers currently applied to the list, not defaultModifiers, which the clear
     * button uses.
     */
    override fun getDefaults(): List<ItemModifier> {
        return tripViewModel.currentModifiers
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base result is discarded; the binding root below is what gets returned.
        super.onCreateView(inflater, container, savedInstanceState)
        FragmentTripModifiersBinding.inflate(inflater).apply {
            viewBinding = this
            // This return leaves onCreateView from inside apply, after viewBinding is set for the
            // later callbacks.
            return root
        }
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        tripModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        return tripModifiersViewModel.snapshot
    }

    /**
     * Kept in the shared view model, so the snapshot outlives this fragment's view.
     */
    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        tripModifiersViewModel.snapshot = snapshot
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer ends with the view, not with the fragment.
        tripModifiersViewModel.viewStateData.observeSkipNull(
            viewLifecycleOwner,
        ) { viewState ->
            renderViewState(viewState)
        }

        // The layout gets its view holder manager here, before a Category state can reach
        // renderCategories.
        viewBinding.tripCategoriesLayout.initialize(
            CheckableCategoryHierarchyViewHolderManager(
                layoutInflater
            )
        )

        // Order matters: the modifiers are read from the live views before the result is handed to
        // the list and the screen is popped.
        viewBinding.tripModifiersConfirm.onClick {
            val modifiers = gatherModifiers()
            tripViewModel.loadWithModifiers(modifiers)
            findNavController().popBackStack()
        }

        viewBinding.tripModifiersClearButton.onClick {
            // Resets to the list's defaults, while getDefaults returns the list's current
            // modifiers.
            tripModifiersViewModel.clearModifiers(tripViewModel.defaultModifiers)
        }

        // Keep the clear button below the system window top inset.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            (viewBinding.tripModifiersClearButton.layoutParams as MarginLayoutParams).apply {
                // For example, a 24 px top inset gives the clear button a 24 px top margin;
                // reassigning layoutParams makes the view apply it.
                topMargin = insets.systemWindowInsetTop
                viewBinding.tripModifiersClearButton.layoutParams = this
            }

            // Insets are returned unconsumed so other views still receive them.
            insets
        }
    }

    /**
     * Builds the list in a fixed order: distance and duration only when changed from default, then
     * a Category entry always, even with nothing selected, then sort if one is checked. For
     * example, changing only the duration with no categories and no sort gives [duration,
     * Category(empty)].
     */
    override fun gatherModifiers(): ArrayList<ItemModifier> {
        val modifiers = arrayListOf<ItemModifier>()

        // The tag is set in addSortView; the safe cast yields null when no option is checked.
        val sortModifier =
            viewBinding.tripModifiersSortLayout.checked?.tag as? ItemModifier

        val selectedCategories = viewBinding.tripCategoriesLayout.gatherSelected()

        if (!distancePickerWidget.isDefault()) {
            modifiers.add(distancePickerWidget.getItemModifier())
        }

        if (!durationPickerWidget.isDefault()) {
            modifiers.add(durationPickerWidget.getItemModifier())
        }

        modifiers.add(
            ItemModifier.Category(selectedCategories)
        )

        sortModifier?.let { modifiers.add(it) }

        return modifiers
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Cleared because every state re-adds all sort options, which would otherwise pile up.
        viewBinding.tripModifiersSortLayout.removeAllViews()
        modifierViewState.modifiers.forEach { viewModel ->
            when (viewModel) {
                is ModifierViewRepresentation.Simple -> {
                    renderSimpleView(viewModel)
                }

                is ModifierViewRepresentation.Category -> {
                    renderCategoryView(viewModel)
                }

                is ModifierViewRepresentation.TripDistance -> {
                    renderTripDistanceView(viewModel)
                }

                is ModifierViewRepresentation.TripDuration -> {
                    renderTripDurationView(viewModel)
                }
            }
        }

        // The confirm button appears only once a state has been rendered.
        viewBinding.tripModifiersConfirm.showView()
    }

    private fun renderTripDistanceView(distance: ModifierViewRepresentation.TripDistance) {
        with(viewBinding) {
            distancePickerWidget =
                TripDistancePickerWidget(tripRangePicker, tripRangePickerLabel, distance)
        }
    }

    private fun renderTripDurationView(duration: ModifierViewRepresentation.TripDuration) {
        with(viewBinding) {
            durationPickerWidget =
                TripDurationPickerWidget(tripDurationPicker, tripDurationPickerLabel, duration)
        }
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.tripModifiersCategoriesLabel.showView()
        // The coroutine starts only once the view lifecycle reaches CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            val categoryItems =
                CategoryHierarchyViewParent.from(
                    categoryView.categoryHierarchy, categoryView.selectedCategories
                )

            viewBinding.tripCategoriesLayout.renderCategories(categoryItems)
        }
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        // Only Sort modifiers get a view here; other simple modifiers are ignored.
        when (simpleView.itemModifier) {
            is ItemModifier.Sort -> {
                renderSortView(simpleView)
            }

            else -> Unit
        }
    }

    private fun renderSortView(sortView: ModifierViewRepresentation.Simple) {
        addSortView(sortView)
    }

    private fun addSortView(simpleView: ModifierViewRepresentation.Simple) {
        CheckableText(
            ContextThemeWrapper(
                requireContext(),
                R.style.DefaultSingleChoiceCheckableText
            ),
            null
        ).apply {
            setText(simpleView.nameResource)
            isChecked = simpleView.isApplied
            // The modifier is stored on the view so gatherModifiers can read it back from the
            // checked option.
            tag = simpleView.itemModifier
            viewBinding.tripModifiersSortLayout.addView(this)
        }
    }
}
