/*
 * Keeps a ListFilterView in step with the current category filter. After startListening is called,
 * each non-null CategoriesModifiers emission is reduced to one SelectedCategory and bound to the
 * view. Only the first Category modifier is read, and its children decide between None, one
 * concrete category, their shared parent, or Many.
 */
package pl.norririo.treespot.guideUi.listFilter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.treespot.commonUi.ListFilterView
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers

internal class ListFilterWidget(
    private val listFilterView: ListFilterView,
    private val modifiersData: LiveData<CategoriesModifiers>
) {

    fun startListening(lifecycleOwner: LifecycleOwner) {
        // Observation is tied to the given owner's lifecycle, and null emissions are skipped, so
        // bind is not called for them.
        modifiersData.observeSkipNull(lifecycleOwner, this::handleNewModifiers)
    }

    private fun handleNewModifiers(categoriesModifiers: CategoriesModifiers) {
        // Both cases bind None: there is no Category modifier at all, or there is one whose list
        // is empty.
        val categoryModifier: ListFilterView.SelectedCategory = categoriesModifiers.modifiers
            .filterIsInstance<ItemModifier.Category>()
            .firstOrNull()?.let { categoryModifierFound(categoriesModifiers.categoryHierarchy, it.categories) }
            ?: categoryModifierNotFound()

        listFilterView.bind(categoryModifier)
    }

    private fun categoryModifierNotFound() = ListFilterView.SelectedCategory.None
    private fun categoryModifierFound(
        categoryHierarchy: CategoryHierarchy,
        categories: List<Category.Child>
    ) = when (categories.size) {
        0 -> ListFilterView.SelectedCategory.None
        1 -> {
            val selectedCategory = categories.first()
            ListFilterView.SelectedCategory.Concrete(
                iconPhotoSource = selectedCategory.getIconPhoto(ImageSize.MEDIUM),
                text = selectedCategory.name
            )
        }

        else -> {
            // With two or more children, firstOrNull always finds one. For example, children with
            // parentIds 5 and 5 show category 5 from the hierarchy, while parentIds 5 and 7 show
            // Many.
            val parentId = categories.firstOrNull()?.parentId
            // When every selected child shares one parent, show that parent instead
            if (categories.all { it.parentId == parentId }) {
                // Only a Double hierarchy is searched for the parent category; if the parent id is
                // absent from it, Many is shown instead.
                when (categoryHierarchy) {
                    is CategoryHierarchy.Double -> {
                        categoryHierarchy.categories.firstOrNull { it.id == parentId }?.let { selectedCategory ->
                            ListFilterView.SelectedCategory.Concrete(
                                iconPhotoSource = selectedCategory.getIconPhoto(ImageSize.MEDIUM),
                                text = selectedCategory.name
                            )
                        } ?: ListFilterView.SelectedCategory.Many
                    }
                    else -> ListFilterView.SelectedCategory.Many
                }
            } else {
                ListFilterView.SelectedCategory.Many
            }
        }
    }
}
