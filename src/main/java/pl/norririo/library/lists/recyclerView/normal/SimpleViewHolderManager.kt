/*
 * Adapts a lambda that builds holders from the parent into a ViewHolderManager with one view type;
 * the lambda does its own inflating.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A manager for lists with a single view type, whose holders the given lambda creates.
 */
class SimpleViewHolderManager<T>(
    private val creator: (ViewGroup) -> BaseViewHolder<T>
) : ViewHolderManager<T>() {

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T> =
        creator(parent)

    /**
     * Always 0, so createViewHolder never has to look at viewType.
     */
    override fun getType(item: T, position: Int): Int = 0
}
