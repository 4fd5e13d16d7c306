/*
 * Describes tile overlays; a URL tile uses its url as its tag.
 */
package pl.norririo.map_engine.tile

sealed class MapTile {

    abstract val tag: String

    class Url(
        val url: String,
        val tileSize: Int = 256,
    ) : MapTile() {
        override val tag: String get() = url
    }

}
