/*
 * Shows the categories of one category type in four hierarchy lists: full and single-category
 * hierarchies, each in a checkable and a non-checkable form. onCreateView inflates the binding.
 * onViewCreated then wires each list with a view holder manager and starts a view-lifecycle
 * coroutine that renders the view model's categories. Buttons and click listeners report the
 * selected or clicked categories as toasts. The view model is stored in the feature_categories
 * navigation graph's store, so every fragment in that graph that uses it gets the same instance.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.fragment.FragmentExtractorArgumentDelegate
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.toast
import pl.norririo.treespot.componentCategories.screen.CategoryListViewModel
import pl.norririo.treespot.componentCategories.viewHolder.checkable.CheckableCategoryHierarchyViewHolderManager
import pl.norririo.treespot.componentCategories.viewHolder.noncheckable.CategoryHierarchyViewHolderManager
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.KoinViewModelFactory
import pl.norririo.treespot.coretreespotbridge.extensions.getCategoryType
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.databinding.FragmentCategoryListBinding

class CategoryListScreenFragment : Fragment() {

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentCategoryListBinding

    // Scoped to the feature_categories navigation graph
    internal val viewModel: CategoryListViewModel by createViewModelLazy(
        CategoryListViewModel::class,
        { findNavController().getViewModelStoreOwner(R.id.feature_categories).viewModelStore },
        { KoinViewModelFactory(null, null) }
    )

    /**
     * Read from this fragment's arguments through getCategoryType; all four lists and both
     * selection buttons use the same type.
     */
    internal val categoryType: CategoryType by FragmentExtractorArgumentDelegate { it.getCategoryType() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentCategoryListBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCheckableExpandableList()
        setupExpandableList()
        setupCheckableNormalList()
        setupNormalList()

        // If the hosting context does not implement DrawerMenuView, the safe cast yields null and
        // the click does nothing.
        viewBinding.bottomAppBar.setNavigationOnClickListener {
            (context as? DrawerMenuView)?.openMenu()
        }

        // Pushes the root below the top system window inset, for example a status bar. The
        // listener returns the insets it received instead of consuming them.
        viewBinding.root.setOnApplyWindowInsetsListener { _, insets ->
            viewBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    private fun setupNormalList() {
        viewBinding.categoryListHierarchySingleNoncheckable.initialize(
                CategoryHierarchyViewHolderManager(layoutInflater)
        )
        // Runs only while the view lifecycle is at least STARTED: it is suspended while stopped
        // and cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchySingleNoncheckable.renderCategories(
                    viewModel.getSingleCategoryCategories(categoryType)
            )
        }
        // Shows a toast naming the clicked category; nothing else happens on click.
        viewBinding.categoryListHierarchySingleNoncheckable.addOnClickListener {
            toast("Clicked on category $it")
        }
    }

    private fun setupCheckableNormalList() {
        viewBinding.checkableSingle.onClick {
            // The view lifecycle is already CREATED when a click can arrive, so this block starts
            // right away. It asks the view model for the categories again instead of reading them
            // from the list.
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                // gatherSelected is called on each top-level category, and the per-category
                // results are flattened into one list for the toast.
                val selected = viewModel.getSingleCategoryCategories(categoryType)
                    .flatMap { it.gatherSelected() }

                toast("Selected single " + selected)
            }
        }

        viewBinding.categoryListHierarchySingle.initialize(
                CheckableCategoryHierarchyViewHolderManager(layoutInflater)
        )

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchySingle.renderCategories(
                    viewModel.getSingleCategoryCategories(categoryType)
            )
        }
    }

    /**
     * Uses getCategories rather than getSingleCategoryCategories, so this list renders the full
     * category set for the type.
     */
    private fun setupExpandableList() {
        viewBinding.categoryListHierarchyNoncheckable.initialize(
                CategoryHierarchyViewHolderManager(layoutInflater)
        )
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchyNoncheckable.renderCategories(
                    viewModel.getCategories(categoryType)
            )
        }
        viewBinding.categoryListHierarchyNoncheckable.addOnClickListener {
            toast("Clicked on category $it")
        }
    }

    /**
     * Same pattern as setupCheckableNormalList: a button toasts the current selection and a
     * checkable list renders the data. Here the source is getCategories.
     */
    private fun setupCheckableExpandableList() {
        viewBinding.checkableExpandable.onClick {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                val selected = viewModel.getCategories(categoryType)
                    .flatMap { it.gatherSelected() }

                toast("Selected $selected")
            }
        }

        viewBinding.categoryListHierarchy.initialize(
                CheckableCategoryHierarchyViewHolderManager(layoutInflater)
        )

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewBinding.categoryListHierarchy.renderCategories(
                    viewModel.getCategories(categoryType)
            )
        }
    }
}
