/*
 * Groups the nearest command and the farther ones ahead of the user.
 */
package pl.norririo.library.navigationEngine.command

data class CommandsAheadOfUser(
    val closestCommand: ClosestCommand?,
    val nextPois: List<NextCommand>,
) {
    /**
     * Counts the closest command as one when present, e.g. a closest command plus two next
     * commands gives 3.
     */
    val size = nextPois.count() + (closestCommand?.let { 1 } ?: 0)

    companion object {
        fun empty() = CommandsAheadOfUser(null, emptyList())
    }
}
