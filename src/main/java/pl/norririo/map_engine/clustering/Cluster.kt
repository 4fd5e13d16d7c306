/*
 * Groups items at one position under a group tag; it acts as a LatLng through that position and
 * picks an icon key from the item count or from the lone item's own key.
 */
package pl.norririo.map_engine.clustering

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds

data class Cluster<T : ClusterItem>(
    val position: LatLng,
    val items: List<T>,
    val groupTag: ClusterGroupTag,
    private val bounds: MapBounds,
    private val buckets: IntArray = iconBuckets,
) : LatLng by position {
    val isClustered = items.size > 1

    val iconKey: String
        get() = if (isClustered) {
            "bucket_${getClusterIconBucket()}"
        } else {
            // Reached for one item or none; items must not be empty, since first() throws on an
            // empty list.
            items.first().uniqueIconKey
        }

    // Bucket thresholds come from the shared icon bucket table.
    fun getClusterIconBucket(): Int {
        val size = items.size
        // Counts up to the first threshold are their own bucket, so 7 items give bucket_7.
        if (size <= iconBuckets[0]) {
            return size
        }
        // Returns the largest threshold not above the count: 27 items stop at i = 1 because 27 <
        // 30, giving 25.
        for (i in 0..<iconBuckets.size - 1) {
            if (size < iconBuckets[i + 1]) {
                return iconBuckets[i]
            }
        }
        // Counts from the last threshold up, such as 25000, all get 20000.
        return iconBuckets[iconBuckets.size - 1]
    }

    fun contains(
        point: LatLng,
    ): Boolean =
        bounds.isInBounds(LatLngAlt.create(point.latitude, point.longitude))

    override val latitude: Double
        get() = position.latitude

    override val longitude: Double
        get() = position.longitude

    // Equality ignores bounds and buckets.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Cluster<*>) return false
        if (position != other.position) return false
        if (items != other.items) return false
        return groupTag == other.groupTag
    }

    /**
     * Hashes the same three fields that equals compares, so equal clusters share a hash.
     */
    override fun hashCode(): Int =
        (position.hashCode() * 31 + items.hashCode()) * 31 + groupTag.hashCode()

    companion object {
        private val iconBuckets = intArrayOf(20, 25, 30, 40, 50, 75, 100, 150, 200, 250, 300, 350, 400, 450, 500, 1000, 5000, 10000, 20000)
    }
}
