/*
 * Feeds a list of identifiable entities into a RecyclerView, letting DiffUtil work out the changes
 * between submitted lists. It hands view types and holder creation to a ViewHolderManager.
 * submitList stores the latest list for getItems, then passes it to ListAdapter. Each created
 * holder reports clicks to onViewClicked with the holder's current position. Binding passes
 * first/last flags and any payloads to the holder, and context builds a four-column grid whose
 * span sizes follow getItemViewType.
 */
package pl.norririo.library.lists.recyclerView.system

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

open class DifferentialListAdapter<T : IdentifiableEntity>(
    viewHolderManager: ViewHolderManager<out T>,
    diffCallback: DiffUtil.ItemCallback<T> = DefaultItemCallback<T>(),
    val disableClicks: Boolean = false
) :
    ListAdapter<T, BaseViewHolder<T>>(diffCallback) {

    /**
     * The constructor accepts a manager of some subtype of T; this unchecked cast lets create and
     * getType be called with plain T.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewHolderManager = viewHolderManager as ViewHolderManager<T>

    open var onViewClicked: ((viewType: Int, position: Int, entity: T) -> Unit)? = null

    private var items: List<T> = emptyList()

    fun getItems(): List<T> = items

    override fun submitList(list: List<T>?) {
        // An empty list is submitted as null
        val correctList = if (list != null && list.isEmpty()) null else list
        // Set at once, while ListAdapter may apply the new list only after its diff finishes, so
        // getItems can briefly differ from what getItem returns.
        items = correctList ?: emptyList()

        super.submitList(correctList)
    }

    /**
     * Out-of-range positions, such as -1 or itemCount, give null instead of throwing.
     */
    fun getItemOnPosition(position: Int): T? {
        return try {
            getItem(position)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // With three items, position 0 gets (true, false) and position 2 gets (false, true); a
        // single item gets (true, true).
        holder.bindPosition(position == 0, position == itemCount - 1)
        val item = getItem(position)
        holder.bindViewHolder(position, item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        @Suppress("UNCHECKED_CAST")
        val viewHolder = viewHolderManager.create(viewType, parent)

        if (disableClicks) {
            viewHolder.setOnClick(null)
        } else {
            // The position is read when the click happens, not when the holder is created, so it
            // follows moves; NO_POSITION (a holder with no current position) is ignored.
            viewHolder.setOnClick {
                with(viewHolder.adapterPosition) {
                    if (this != RecyclerView.NO_POSITION)
                        onViewClicked?.invoke(viewType, this, getItem(this))
                }
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list means a partial update; an empty one falls back to a full bind.
        if (payloads.isNotEmpty()) {
            val item = getItem(position)
            holder.bindWithPayload(position, item, payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The type depends on both item and position and also drives the span sizes in context.
        return viewHolderManager.getType(item, position)
    }

    /**
     * Returns the grid layout manager with the span lookup, for the caller to set on its list.
     */
    fun context(context: Context): GridLayoutManager {
        val spanCount = 4

        val layoutManager = GridLayoutManager(context, spanCount)
        // View type 0 takes the whole row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (getItemViewType(position)) {
                    0 -> {
                        spanCount
                    }
                    else -> {
                        1
                    }
                }
            }

        }
        return layoutManager
    }
}
