package pl.norririo.framework.core_treespot_framework.collectionSort

import org.junit.Assert.assertEquals
import org.junit.Test

class EntitySorterTest {

    private data class Trip(val name: String, val length: Double)

    @Test
    fun sortsByTheChosenOption() {
        val byName = CollectionComparator<Trip>("name", 1, false) { a, b -> a.name.compareTo(b.name) }
        val byLength = CollectionComparator<Trip>("length", 2, true) { a, b -> a.length.compareTo(b.length) }
        val sorter = EntitySorter<Trip>().apply { addComparators(listOf(byName, byLength)) }
        val trips = listOf(Trip("b", 5.0), Trip("c", 1.0), Trip("a", 3.0))

        assertEquals(listOf("a", "b", "c"), sorter.sort(trips, byName.sortOption).map { it.name })
        assertEquals(listOf("b", "a", "c"), sorter.sort(trips, byLength.sortOption).map { it.name })
        assertEquals(
            listOf("c", "a", "b"),
            sorter.sort(trips, byLength.sortOption.copy(isReversed = false)).map { it.name }
        )
    }
}
