/*
 * Lets DiffUtil match items by id, then compare matched items with equals to decide whether a row
 * must be bound again.
 */
package pl.norririo.library.lists.recyclerView.system

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * Items are the same when their ids match, and their contents the same when they are equal.
 */
class DefaultItemCallback<T : IdentifiableEntity> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem.equalsById(newItem)

    /**
     * Contents are compared with equals, so an entity class that does not override equals is equal
     * only to itself and is always bound again.
     */
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
