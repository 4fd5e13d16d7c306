/*
 * Describes a selectable base map style by its URL and stored id.
 */
package pl.norririo.map_engine.tile

/**
 * A map style to show under everything else; id is what the settings store.
 */
interface MapTileType {
    val url: String
    val id: Int
    val isBaseTile: Boolean
}
