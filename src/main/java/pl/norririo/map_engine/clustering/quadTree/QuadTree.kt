/*
 * Indexes cluster items by latitude and longitude, so the items inside a map box can be found
 * without scanning all of them. An insert walks down to the leaf whose quarter holds the point. A
 * leaf over capacity splits and pushes its items down into its children, so only leaves ever hold
 * items. A query skips every subtree whose box misses the range.
 */
package pl.norririo.map_engine.clustering.quadTree

import pl.norririo.map_engine.clustering.ClusterItem

/**
 * Point quad tree over the whole globe; a node holds up to bucketSize items before it splits into
 * four quarters.
 */
class QuadTree<T : ClusterItem>(private val bucketSize: Int) {

    /**
     * QuadTreeRect takes north, west, south, east, as split shows; the root spans latitude -90 to
     * 90 and longitude -180 to 180.
     */
    private var root = Node(QuadTreeRect(90.0, -180.0, -90.0, 180.0), 0)

    fun insert(item: T) {
        root.insert(item)
    }

    /**
     * Replacing the root drops every item and child at once.
     */
    fun clear() {
        root = Node(QuadTreeRect(90.0, -180.0, -90.0, 180.0), 0)
    }

    /**
     * Items whose position lies inside the given box, edges included.
     */
    fun queryRange(
        minLatitude: Double,
        minLongitude: Double,
        maxLatitude: Double,
        maxLongitude: Double,
    ): List<T> {
        val result = ArrayList<T>()
        // Reorders the bounds into north, west, south, east; e.g. latitude 50 to 52 and longitude
        // 19 to 21 become QuadTreeRect(52, 19, 50, 21).
        root.query(QuadTreeRect(maxLatitude, minLongitude, minLatitude, maxLongitude), result)
        return result
    }

    private inner class Node(val rect: QuadTreeRect, val depth: Int) {
        private val items = ArrayList<T>()
        private var children: List<Node>? = null

        fun insert(item: T) {
            val children = children
            if (children != null) {
                // Goes to the first child whose rect contains the point, so a point on a shared
                // edge is stored only once.
                children.first { it.rect.contains(item.latitude, item.longitude) }.insert(item)
                return
            }
            items.add(item)
            // A node at MAX_DEPTH keeps growing past bucketSize, so many items sharing one
            // position cannot cause endless splitting.
            if (items.size > bucketSize && depth < MAX_DEPTH) {
                split()
            }
        }

        private fun split() {
            // e.g. the root splits at latitude 0 and longitude 0 into north-west, north-east,
            // south-west and south-east quarters.
            val midLatitude = (rect.north + rect.south) / 2
            val midLongitude = (rect.west + rect.east) / 2
            val newChildren = listOf(
                Node(QuadTreeRect(rect.north, rect.west, midLatitude, midLongitude), depth + 1),
                Node(QuadTreeRect(rect.north, midLongitude, midLatitude, rect.east), depth + 1),
                Node(QuadTreeRect(midLatitude, rect.west, rect.south, midLongitude), depth + 1),
                Node(QuadTreeRect(midLatitude, midLongitude, rect.south, rect.east), depth + 1),
            )
            children = newChildren
            items.forEach { item ->
                newChildren.first { it.rect.contains(item.latitude, item.longitude) }.insert(item)
            }
            // Cleared after redistribution, so every item lives only in a leaf.
            items.clear()
        }

        fun query(range: QuadTreeRect, result: MutableList<T>) {
            // Skips this node and all its children when its box misses the range.
            if (!rect.intersects(range)) return
            val children = children
            if (children != null) {
                children.forEach { it.query(range, result) }
            } else {
                // Only leaves hold items, so inner nodes add nothing to the result themselves.
                items.filterTo(result) { range.contains(it.latitude, it.longitude) }
            }
        }
    }

    private companion object {
        const val MAX_DEPTH = 40
    }
}
