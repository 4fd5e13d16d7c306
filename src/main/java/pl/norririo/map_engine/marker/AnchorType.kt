/*
 * Chooses how a marker icon aligns with its map point.
 */
package pl.norririo.map_engine.marker

/**
 * Where the icon sits against the marker position: ANCHORED puts its bottom edge on the point,
 * CENTERED its middle.
 */
enum class AnchorType {
    ANCHORED,
    CENTERED
}
