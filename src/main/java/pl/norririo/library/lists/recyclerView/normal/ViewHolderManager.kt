/*
 * Adapters call getType for each item and create with the type it returns; create gets an inflater
 * from the parent's context and passes it to the subclass's createViewHolder.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Tells an adapter the view type of each item and creates the view holder for each type.
 */
abstract class ViewHolderManager<T> {

    fun create(viewType: Int, parent: ViewGroup): BaseViewHolder<T> =
        createViewHolder(viewType, parent, LayoutInflater.from(parent.context))

    abstract fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T>

    abstract fun getType(item: T, position: Int): Int
}
