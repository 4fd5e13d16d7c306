package pl.norririo.library.lists.recyclerView.touch

/**
 * The item a drag or swipe acted on, with its adapter position.
 */
data class TouchResult<T>(val item: T, val position: Int)
