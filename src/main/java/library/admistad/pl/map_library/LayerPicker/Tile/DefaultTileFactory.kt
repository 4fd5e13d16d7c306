/*
 * Maps layer names, read from string resources, to Tile objects that restyle a GoogleMap. Each
 * style function sets the map type. The OSM one also adds a tile overlay from OsmTileCreator and
 * returns it, while the others return null because they add no overlay. checkTile returns null for
 * unknown names and is open, so subclasses can recognise more names.
 */
package library.admistad.pl.map_library.LayerPicker.Tile

import android.content.Context

import com.google.android.gms.maps.GoogleMap

import library.admistad.pl.map_library.R
import library.admistad.pl.map_library.TileProvider.OsmProvider.OsmTileCreator

open class DefaultTileFactory(val context: Context,
                              directory: String
) {

    /**
     * These are resolved before tileNameList below, which would otherwise capture uninitialized
     * values.
     */
    protected val OSM_STANDARD : String = context.getString(R.string.osm_standard)
    protected val NORMAL : String = context.getString(R.string.google_map_normal)
    protected val SATELLITE : String = context.getString(R.string.google_map_satellite)
    protected val HYBRID : String = context.getString(R.string.google_map_hybrid)
    protected val TERRAIN : String = context.getString(R.string.google_map_terrain)

    /**
     * List order sets the item order shown in the picker dialog.
     */
    public val tileNameList = arrayListOf(NORMAL, SATELLITE, HYBRID, TERRAIN, OSM_STANDARD)
    private val tileCreator = OsmTileCreator(context, directory)

    /**
     * Unknown names never fail: for example, createTile("x") gets null from checkTile and yields
     * the normal tile.
     */
    fun createTile(name: String): Tile = checkTile(name) ?: createDefaultTile()

    open fun checkTile(name: String): Tile? {
        if (name == NORMAL)
            return createNormalTile(name)
        else if (name == SATELLITE)
            return createSatelliteTile(name)
        else if (name == HYBRID)
            return createHybridTile(name)
        else if (name == TERRAIN)
            return createTerrainTile(name)
        else if (name == OSM_STANDARD)
            return createOsmStandardTile(name)
        return null
    }

    /**
     * MAP_TYPE_NONE hides the base map so only the OSM overlay is drawn.
     */
    protected open fun createOsmStandardTile(name: String) : Tile = MapTile(name, { map ->
            map.mapType = GoogleMap.MAP_TYPE_NONE
            map.addTileOverlay(tileCreator.OSMTileProvider)
    })

    protected fun createTerrainTile(name: String): Tile = MapTile(name, { map ->
            map.mapType = GoogleMap.MAP_TYPE_TERRAIN
            null
    })

    protected fun createHybridTile(name: String): Tile = MapTile(name, { map ->
            map.mapType = GoogleMap.MAP_TYPE_HYBRID
            null
    })

    protected fun createSatelliteTile(name: String): Tile = MapTile(name, { map ->
            map.mapType = GoogleMap.MAP_TYPE_SATELLITE
            null
    })

    protected fun createNormalTile(name: String): Tile = MapTile(name, { map ->
            map.mapType = GoogleMap.MAP_TYPE_NORMAL
            null
    })

    /**
     * Returns a normal-map tile labelled with the resolved NORMAL name.
     */
    open fun createDefaultTile(): Tile = createNormalTile(NORMAL)


}
