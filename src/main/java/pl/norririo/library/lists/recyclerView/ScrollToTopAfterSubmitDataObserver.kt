/*
 * Adapter observer that scrolls the list to position 0 on every change notification except the
 * first one it receives. Move notifications are handled only when scrollOnMoved is set; otherwise
 * they neither scroll nor count as the first event.
 */
package pl.norririo.library.lists.recyclerView

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopAfterSubmitDataObserver(
    private val recyclerView: RecyclerView,
    private val scrollOnMoved: Boolean = false
) : RecyclerView.AdapterDataObserver() {

    // The first event (initial data) does not scroll; every later one does.
    private var wasFirstEvent = false

    private fun shouldInvokeEvent(): Boolean = wasFirstEvent


    override fun onChanged() {
        if (shouldInvokeEvent())
            recyclerView.scrollToPosition(0)
        // Set after the check, so the notification that flips it is the one that is skipped; for
        // example, an initial insert stays in place and the next submit scrolls to 0.
        wasFirstEvent = true
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        if (shouldInvokeEvent())
            recyclerView.scrollToPosition(0)
        wasFirstEvent = true
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (shouldInvokeEvent())
            recyclerView.scrollToPosition(0)
        wasFirstEvent = true
    }


    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        if (shouldInvokeEvent())
            recyclerView.scrollToPosition(0)
        wasFirstEvent = true
    }

    /**
     * The payload variant follows the same rule, so partial item updates also scroll to the top.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        if (shouldInvokeEvent())
            recyclerView.scrollToPosition(0)
        wasFirstEvent = true
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        if (scrollOnMoved) {
            if (shouldInvokeEvent())
                recyclerView.scrollToPosition(0)
            wasFirstEvent = true
        }
    }
}
