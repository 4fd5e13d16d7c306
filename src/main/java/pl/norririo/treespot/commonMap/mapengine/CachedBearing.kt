package pl.norririo.treespot.commonMap.mapengine

import kotlin.math.abs

class CachedBearing {

    private val difference = 5
    private var cachedBearing: Double? = null

    // Keeps the previous bearing until the new one differs by more than [difference].
    fun getBearing(bearing: Double) =
        if (cachedBearing == null) {
            cachedBearing = bearing
            bearing
        } else {
            // With a threshold of 5, a cached 90 stays for 94 or 95 and is replaced by 96.
            if (abs(cachedBearing!! - bearing) > difference) {
                cachedBearing = bearing
                bearing
            } else {
                // Returns the cached value, so a small change never moves the cache and slow drift
                // is only reported once it exceeds the threshold.
                cachedBearing
            }
        }
}
