/*
 * Subclasses implement only bind. bindViewHolder and the default bindWithPayload both route to it,
 * so a row draws the same on a full or a partial rebind unless payload handling is overridden.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a list; subclasses fill its views from the entity in bind.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int, entity: T)

    /**
     * Not open, so adapters always reach the subclass's bind through this entry point.
     */
    fun bindViewHolder(position: Int, entity: T) {
        bind(position, entity)
    }

    /**
     * Called before bindViewHolder with whether the row is the first or the last of the list;
     * does nothing unless overridden.
     */
    open fun bindPosition(isFirst: Boolean, isLast: Boolean) {}

    /**
     * A partial rebind; without an override the whole row is bound again.
     */
    open fun bindWithPayload(position: Int, entity: T, payloads: MutableList<Any>) {
        bind(position, entity)
    }

    /**
     * Null removes the click listener from the row.
     */
    fun setOnClick(onClick: (() -> Unit)?) {
        if (onClick == null) {
            itemView.setOnClickListener(null)
        } else {
            // setOnClickListener keeps one listener, so each call replaces the previous one.
            itemView.setOnClickListener { onClick() }
        }
    }
}
