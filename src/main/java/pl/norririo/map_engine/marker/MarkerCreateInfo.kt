package pl.norririo.map_engine.marker

/**
 * What a concrete engine hands back after drawing a marker: its own marker object, the icon size
 * (height before width) and the options it was drawn from.
 */
class MarkerCreateInfo<MarkerType, Icon>(
    val marker: MarkerType,
    val height: Int,
    val width: Int,
    val anchorType: AnchorType,
    val tag: Any?,
    val markerOptions: MarkerOptions<Icon>
)
