/*
 * Diffs list items by id for identity and by name alone for content, so changes to other fields
 * never mark an item as changed.
 */
package pl.norririo.treespot.treespotCommon.language

import androidx.recyclerview.widget.DiffUtil
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Named

open class NamedItemCallback<T : IdentifiableEntity> :
    DiffUtil.ItemCallback<T>() where T : Named {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.equalsById(newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem.name == newItem.name

}
