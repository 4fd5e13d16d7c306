/*
 * Sorting helper that wraps a comparison lambda under a name and id.
 */
package pl.norririo.framework.core_treespot_framework.collectionSort

/**
 * A named sort order over a collection: compare gives the ascending order, reversed inverts it.
 */
class CollectionComparator<T>(
    val name: String,
    val id: Int,
    val isReversed: Boolean,
    private val comparator: (T, T) -> Int
) : Comparator<T> {

    /**
     * Swapping the arguments inverts the order: with a comparator by number and isReversed true, 3
     * sorts before 1.
     */
    override fun compare(o1: T, o2: T): Int =
        if (isReversed) comparator(o2, o1) else comparator(o1, o2)
}
