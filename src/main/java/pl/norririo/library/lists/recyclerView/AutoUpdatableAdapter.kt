/*
 * Adds an extension to any RecyclerView adapter that diffs two lists with DiffUtil. Items are
 * matched by id through equalsById, their contents by the caller's comparator, and the caller's
 * payload function supplies change payloads for matched items.
 */
package pl.norririo.library.lists.recyclerView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import pl.norririo.library.baseEntity.IdentifiableEntity

interface AutoUpdatableAdapter {

    fun <T : IdentifiableEntity> RecyclerView.Adapter<*>.autoNotify(
        oldList: List<T>,
        newList: List<T>,
        compareContent: (T, T) -> Boolean,
        payloadCreator: (T, T) -> Any?
    ): DiffUtil.DiffResult {
        // This only computes the diff; the returned result must still be dispatched to an adapter
        // before any change notifications are sent.
        return DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].equalsById(newList[newItemPosition])
            }

            // DiffUtil asks this only for pairs that areItemsTheSame has already matched by id.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return compareContent(
                    oldList[oldItemPosition],
                    newList[newItemPosition]
                )
            }

            override fun getOldListSize() = oldList.size

            override fun getNewListSize() = newList.size

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int) =
                payloadCreator(
                    oldList[oldItemPosition],
                    newList[newItemPosition]
                )
        })
    }
}
