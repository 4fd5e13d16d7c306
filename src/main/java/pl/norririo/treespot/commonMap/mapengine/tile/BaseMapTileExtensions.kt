/*
 * Gives a map tile type a display name taken from its toString result.
 */
package pl.norririo.treespot.commonMap.mapengine.tile

import android.content.Context

import pl.norririo.map_engine.tile.MapTileType

fun MapTileType.getName(context: Context): String {
    return toString()
}
