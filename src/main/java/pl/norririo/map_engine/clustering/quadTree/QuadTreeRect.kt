/*
 * A latitude/longitude box with inclusive edges, used for point and overlap tests.
 */
package pl.norririo.map_engine.clustering.quadTree

class QuadTreeRect(val north: Double, val west: Double, val south: Double, val east: Double) {

    /**
     * If west exceeds east, the longitude range is empty, so no point is contained.
     */
    fun contains(
        latitude: Double,
        longitude: Double,
    ): Boolean =
        longitude in west..east && latitude <= north && latitude >= south

    fun intersects(bounds: QuadTreeRect): Boolean =
        west <= bounds.east && east >= bounds.west && north >= bounds.south && south <= bounds.north
}
