/*
 * An item category, parcelable, with a parent id, slug and flags; type is CategoryType.ERROR until
 * it is set.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pl.norririo.library.baseEntity.Entity
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

@Parcelize
data class ItemCategory(
    override val id: Int,
    var name: String = "",
    var parentId: Int = 0,
    var type: CategoryType = CategoryType.ERROR,
    var slug: String = "",
    var marker: Boolean = false,
    var icon: Boolean = false,
    var publicApp: Boolean = false
) : Entity(id), Parcelable
