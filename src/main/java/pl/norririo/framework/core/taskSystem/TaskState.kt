/*
 * A named progress value; setProgress computes the percentage from a position in a list.
 */
package pl.norririo.framework.core.taskSystem

/**
 * Progress of one task as shown to the user: a name and a percentage from 0 to 100.
 */
data class TaskState(
    val name: String,
    var progress: Int = 0,
    val finished: Boolean = false,
) {
    var showInProgressBar = true
    var showCancelButton = true

    fun setProgress(index: Int, size: Int) {
        progress = calcProgress(index, size)
    }

    companion object {
        /**
         * Percentage done when the item at index of size items is being processed, e.g. 5 of 20 gives 25.
         */
        fun calcProgress(index: Int, size: Int): Int = index * 100 / size
    }
}
