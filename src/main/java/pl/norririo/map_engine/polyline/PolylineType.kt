/*
 * The sealed set of line styles the map engine can draw.
 */
package pl.norririo.map_engine.polyline

/**
 * Line style; each type is drawn by its own line manager in the engine.
 */
sealed class PolylineType {

    /**
     * A solid line; with above it is drawn over all other lines.
     */
    data class Normal(val above: Boolean = false) : PolylineType()

    /**
     * Dashed and Squared take no options, so one object stands for each.
     */
    object Dashed : PolylineType()

    /**
     * With spread the dots are set wider apart.
     */
    data class Dotted(val spread: Boolean) : PolylineType()

    object Squared : PolylineType()
}
