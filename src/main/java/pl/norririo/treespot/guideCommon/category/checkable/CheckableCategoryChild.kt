package pl.norririo.treespot.guideCommon.category.checkable

import pl.norririo.treespot.guideCommon.category.Category

/**
 * A child category row whose check box state the list changes in place.
 */
class CheckableCategoryChild(
    val child: Category.Child,
    var isChecked: Boolean,
)
