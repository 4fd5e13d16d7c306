package pl.norririo.framework.core_treespot_framework.collectionSort

/**
 * Sorts a collection with the comparator whose id matches the chosen [CollectionSortOption];
 * an option without a registered comparator leaves the order as it is.
 */
class EntitySorter<T> {

    private val comparators = LinkedHashMap<Int, CollectionComparator<T>>()

    val sortOptions: List<CollectionSortOption>
        get() = comparators.values.map { it.sortOption }

    fun addComparators(comparators: Collection<CollectionComparator<T>>) {
        comparators.forEach { this.comparators[it.id] = it }
    }

    fun sort(collection: Collection<T>, option: CollectionSortOption): List<T> {
        val comparator = comparators[option.id] ?: return collection.toList()
        return if (comparator.isReversed == option.isReversed) {
            collection.sortedWith(comparator)
        } else {
            collection.sortedWith(comparator.reversed())
        }
    }
}
