/*
 * Holds categories either as one Parent (Single) or as a list of Parents (Double), with Empty a
 * shared Double of no parents. Every filter returns a hierarchy instead of changing this one.
 * childCategories gives the leaves for either shape. Double's parent-id filters reshape their
 * result by size, so one surviving parent becomes Single and none becomes Empty.
 */
package pl.norririo.treespot.guideCommon.category

import pl.norririo.treespot.coretreespotbridge.category.CategoryType

sealed class CategoryHierarchy {

    abstract val childCategories: List<Category.Child>

    abstract fun filterByType(categoryType: CategoryType): CategoryHierarchy

    abstract fun filterByParentIds(vararg ids: Int): CategoryHierarchy

    abstract fun filterOutByParentIds(vararg ids: Int): CategoryHierarchy

    class Single(val parent: Category.Parent) : CategoryHierarchy() {

        override val childCategories: List<Category.Child>
            get() = parent.children

        /**
         * This keeps the parent and drops its children of other types. The result stays Single
         * even when no child is left.
         */
        override fun filterByType(categoryType: CategoryType): CategoryHierarchy {
            return Single(
                parent.copy(
                    children = parent.children.filter { it.type == categoryType }
                )
            )
        }

        /**
         * The ids are parent ids. For example, parent 5 with ids (3) gives Empty, while ids (3, 5)
         * returns this same object.
         */
        override fun filterByParentIds(vararg ids: Int) =
            if (ids.contains(parent.id)) this else Empty

        override fun filterOutByParentIds(vararg ids: Int) =
            if (ids.contains(parent.id)) Empty else this
    }

    class Double(
        val categories: List<Category.Parent>
    ) : CategoryHierarchy() {

        override val childCategories: List<Category.Child>
            get() = categories.flatMap { it.children }

        /**
         * Unlike Single, this matches the parents' own type and keeps their children whole. With
         * no match it returns a new empty Double rather than the shared Empty.
         */
        override fun filterByType(categoryType: CategoryType): CategoryHierarchy {
            val filteredCategories = categories.filter { it.type == categoryType }
            return if (filteredCategories.size == 1) Single(filteredCategories.first()) else Double(
                filteredCategories
            )
        }

        override fun filterByParentIds(vararg ids: Int) =
            categories.filter { ids.contains(it.id) }
                .createHierarchyOrNull()

        override fun filterOutByParentIds(vararg ids: Int) =
            categories.filter { ids.contains(it.id).not() }.createHierarchyOrNull()

        /**
         * One parent gives Single, two or more give Double, and none gives the shared Empty.
         */
        private fun List<Category.Parent>.createHierarchyOrNull(): CategoryHierarchy {
            return when {
                size == 1 -> Single(first())
                size > 1 -> Double(this)
                else -> Empty
            }
        }
    }

    companion object {

        /**
         * This single shared instance is what the parent-id filters return when nothing matches.
         */
        val Empty = Double(emptyList())
    }
}
