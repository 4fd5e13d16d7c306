/*
 * Describes a placed marker; toOptions rebuilds engine options around a supplied icon, dropping
 * size and id and leaving opacity, zIndex and iconId at their defaults.
 */
package pl.norririo.map_engine.marker

import pl.norririo.library.latLngAlt.LatLng

data class Marker(
    val position: LatLng,
    val iconHeight: Int,
    val iconWidth: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val id: Long
) {
    fun <T> toOptions(icon: T) = MarkerOptions(
        position = position,
        icon = icon,
        anchorType = anchorType,
        tag = tag
    )
}
