/*
 * A RecyclerView base that is wired up through initialize, which sets the layout manager, stores
 * and installs a DifferentialListAdapter and optionally attaches a snap helper. Later calls go
 * through that adapter: submitList hands it new lists, the click-listener setters replace its
 * onViewClicked callback, and touchCallback attaches an ItemTouchHelper that looks up touched
 * items in it. initialize must run before any of these because itemAdapter is lateinit.
 */
package pl.norririo.library.lists.recyclerView

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.lists.recyclerView.touch.TouchResult

abstract class BaseRecyclerView<T : IdentifiableEntity>(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(
    context,
    attrs
) {
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException.
     */
    protected lateinit var itemAdapter: DifferentialListAdapter<T>


    /**
     * Convenience overload that builds the adapter from a view holder manager, using
     * DefaultItemCallback unless another item callback is given.
     */
    fun initialize(
        viewHolderManager: ViewHolderManager<out T>,
        layoutManager: LayoutManager,
        snapHelper: LinearSnapHelper? = null,
        diffCallback: DiffUtil.ItemCallback<T> = DefaultItemCallback()
    ) {
        initialize(
            DifferentialListAdapter(
                viewHolderManager,
                diffCallback
            ),
            layoutManager,
            snapHelper
        )
    }

    fun initialize(
        adapter: DifferentialListAdapter<T>,
        layoutManager: LayoutManager,
        snapHelper: LinearSnapHelper? = null
    ) {
        this.layoutManager = layoutManager
        itemAdapter = adapter
        setAdapter(itemAdapter)
        snapHelper?.attachToRecyclerView(this)
    }


    fun submitList(mutableList: List<T>) {
        itemAdapter.submitList(mutableList)
    }

    /**
     * These three setters all overwrite the same onViewClicked, so only the most recently set
     * listener receives clicks.
     */
    fun onRowClickedListener(listener: (T) -> Unit) {
        itemAdapter.onViewClicked = { _, _, item ->
            listener(item)
        }
    }

    fun onPositionedRowClickedListener(listener: (T, Int) -> Unit) {
        itemAdapter.onViewClicked = { _, position, item ->
            listener(item, position)
        }
    }

    fun onTypeRowClickedListener(listener: (T, Int, Int) -> Unit) {
        // The order is rearranged here: onViewClicked supplies type, position and item, while the
        // listener receives item, type and position.
        itemAdapter.onViewClicked = { type, position, item ->
            listener(item, type, position)
        }
    }


    fun touchCallback(
        dragDirections: Int = 0,
        swipeDirections: Int = 0,
        onMove: (TouchResult<T>) -> Boolean = { false },
        onSwipe: (TouchResult<T>) -> Unit = {}
    ) {
        // The directions are ItemTouchHelper direction flags, and 0 turns that gesture off; with
        // the defaults, moves are rejected and swipes do nothing.
        val callback = object : ItemTouchHelper.SimpleCallback(dragDirections, swipeDirections) {
            override fun onMove(
                recyclerView: RecyclerView,
                actualViewHolder: ViewHolder,
                targetViewHolder: ViewHolder
            ): Boolean {
                val position = actualViewHolder.adapterPosition
                val item = itemAdapter.getItemOnPosition(position)
                // The target holder is not passed on, so the callback only sees the dragged item
                // and its position, and its return value tells ItemTouchHelper whether the move
                // was accepted.
                return onMove.invoke(TouchResult(item!!, position))
            }

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                val item = itemAdapter.getItemOnPosition(position)
                onSwipe.invoke(TouchResult(item!!, position))
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(this)
    }
}
