package pl.norririo.treespot.componentCategories.viewEntity

import pl.norririo.treespot.guideCommon.category.checkable.CheckableCategoryParent

/**
 * One parent row of the category lists: the guide's checkable category parent.
 */
typealias CategoryHierarchyViewParent = CheckableCategoryParent
