/*
 * Lets the user pick categories and at most one sort order for the place list, then hands those
 * choices back to that list. State from the modifiers view model is rendered into sort views and a
 * category tree. The confirm button reads the checked views back into modifiers, passes them to
 * the list view model and pops back. Both view models live in the places graph's store, so the
 * list model supplies defaults and current modifiers while the modifiers model keeps the snapshot.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.place.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.commonUi.checkableText.CheckableText
import pl.norririo.treespot.componentCategories.viewEntity.CategoryHierarchyViewParent
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewState
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentPlaceModifiersBinding
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.base.ModifiersFragment

/**
 * Overrides the ModifiersFragment hooks by delegating loading and snapshot storage to the
 * modifiers view model, and defaults to the list view model.
 */
class PlaceModifiersListFragment : ModifiersFragment() {

    /**
     * Assigned in onCreateView; every later handler reads it, so using it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentPlaceModifiersBinding

    // Both view models are scoped to the places navigation graph
    private val placeModifiersViewModel: PlaceModifiersViewModel by createViewModelLazy(
        PlaceModifiersViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    private val placeListViewModel: PlaceListViewModel by createViewModelLazy(
        PlaceListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_places).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentPlaceModifiersBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun loadForModifiers(modifiersToLoad: List<ItemModifier>) {
        placeModifiersViewModel.loadForModifiers(modifiersToLoad)
    }

    override fun getSnapshot(): List<ItemModifier> {
        return placeModifiersViewModel.snapshot
    }

    override fun saveSnapshot(snapshot: List<ItemModifier>) {
        placeModifiersViewModel.snapshot = snapshot
    }

    /**
     * Defaults come from the list's current modifiers, while the clear button resets to the list's
     * defaultModifiers instead.
     */
    override fun getDefaults(): List<ItemModifier> {
        return placeListViewModel.currentModifiers
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Null states are skipped, and observing with viewLifecycleOwner stops delivery once the
        // view is destroyed.
        placeModifiersViewModel.viewStateData.observeSkipNull(viewLifecycleOwner, ::renderViewState)

        // LiveData delivers only after the view lifecycle reaches STARTED, which is after this
        // method, so the layout is initialized before the first renderCategories call.
        viewBinding.categoriesLayout.initialize(CheckableCategoryHierarchyViewHolderManager(layoutInflater))

        viewBinding.modifiersConfirm.onClick {
            val modifiers = gatherModifiers()
            placeListViewModel.loadWithModifiers(modifiers)
            // The list view model is loaded before popping, so the list sees the new modifiers
            // when it returns.
            findNavController().popBackStack()
        }

        viewBinding.placeModifiersClearButton.onClick {
            // Clearing only changes view model state; the new sort and category views arrive
            // through the renderViewState observer.
            placeModifiersViewModel.clearModifiers(defaultModifiers = placeListViewModel.defaultModifiers)
        }

        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            val params = viewBinding.placeModifiersClearButton.layoutParams as ViewGroup.MarginLayoutParams
            // The top system inset becomes the clear button's top margin so it sits below the
            // status bar; insets are returned unconsumed so other views still get them.
            params.topMargin = insets.systemWindowInsetTop
            viewBinding.placeModifiersClearButton.layoutParams = params

            return@setOnApplyWindowInsetsListener insets
        }
    }

    override fun gatherModifiers(): ArrayList<ItemModifier> {
        // The tag is the modifier set in addSortView; with nothing checked, or a tag of another
        // type, no sort is added.
        val sortView = viewBinding.placeModifiersSortLayout.checked?.tag as? ItemModifier
        val categories = viewBinding.categoriesLayout.gatherSelected()
        val list = mutableListOf<ItemModifier>().apply {
            // A Category modifier is always added, even with an empty selection, followed by at
            // most one sort, e.g. categories {A} with Name checked gives [Category([A]),
            // Sort.Name].
            add(ItemModifier.Category(categories))
            if (sortView != null) {
                add(sortView)
            }
        }
        return ArrayList(list)
    }

    private fun renderViewState(modifierViewState: ModifierViewState) {
        // Sort views are rebuilt on every state, so clearing them first keeps repeated renders
        // from stacking duplicates.
        viewBinding.placeModifiersSortLayout.removeAllViews()

        modifierViewState.modifiers.forEach { modifierView ->
            when (modifierView) {
                is ModifierViewRepresentation.Simple -> renderSimpleView(modifierView)

                is ModifierViewRepresentation.Category -> renderCategoryView(modifierView)

                is ModifierViewRepresentation.TripDistance, is ModifierViewRepresentation.TripDuration -> Unit
            }
        }

        // The confirm button appears only once a state has been rendered.
        viewBinding.modifiersConfirm.showView()
    }

    private fun renderCategoryView(categoryView: ModifierViewRepresentation.Category) {
        viewBinding.categoriesLayout.renderCategories(
            CategoryHierarchyViewParent.from(
                categoryView.categoryHierarchy,
                categoryView.selectedCategories
            )
        )
        // The whole tree is expanded so every selected category is visible at once.
        viewBinding.categoriesLayout.expandAll()
    }

    private fun renderSimpleView(simpleView: ModifierViewRepresentation.Simple) {
        when (val modifier = simpleView.itemModifier) {
            is ItemModifier.Sort -> renderSortView(simpleView, modifier)

            else -> Unit
        }
    }

    private fun renderSortView(sortView: ModifierViewRepresentation.Simple, itemModifier: ItemModifier.Sort) {
        // Only these four sort kinds get a view; any other Sort is silently left out of the
        // options.
        when (itemModifier) {
            is ItemModifier.Sort.Name -> addSortView(sortView)

            is ItemModifier.Sort.StartDate -> addSortView(sortView)

            is ItemModifier.Sort.UserLocation -> addSortView(sortView)

            is ItemModifier.Sort.Weight -> addSortView(sortView)

            else -> Unit
        }
    }

    private fun addSortView(sortView: ModifierViewRepresentation.Simple) {
        val checkableText =
            CheckableText(ContextThemeWrapper(requireContext(), R.style.DefaultSingleChoiceCheckableText), null).apply {
                setText(sortView.nameResource)
                setChecked(sortView.isApplied)
                tag = sortView.itemModifier
            }
        viewBinding.placeModifiersSortLayout.addView(checkableText)
    }

}
