/*
 * Describes one trail-network segment by colour, point list and width, and turns that description
 * into polylines on a map engine. The sealed hierarchy decides how many polylines a segment
 * produces. SinglePolyline variants add one polyline whose type is fixed by the subclass
 * constructor, while DoubleColor and DashedDotted stack two polylines over the same points. Every
 * addPolyline call runs inside withContext(Dispatchers.Main), so draw may be called from any
 * coroutine context. The returned polylines are listed in the order they were added.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.trailNetwork.segment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.map_engine.engine.MapEngine
import pl.norririo.map_engine.polyline.Polyline
import pl.norririo.map_engine.polyline.PolylineOptions
import pl.norririo.map_engine.polyline.PolylineType

sealed class TrailNetworkSegmentDescription {
    /**
     * Adds this segment's polylines to mapEngine, all with the given offset, and returns them so
     * the caller keeps references; the list has one element for SinglePolyline subclasses and two
     * for DoubleColor and DashedDotted.
     */
    abstract suspend fun draw(
        mapEngine: MapEngine<*>,
        offset: Float,
    ): List<Polyline>

    /**
     * Each subclass narrows this to ColorValue.Single or ColorValue.Double, which decides the
     * colour fields that draw reads.
     */
    abstract val colorValue: ColorValue
    abstract val points: List<LatLng>
    abstract val width: Float

    /**
     * At the current stage it just returns the original `points` list.
     *
     * @return The list of points to draw.
     */
    protected fun simplified(points: List<LatLng>): List<LatLng> = points

    /**
     * Base for variants that differ only in the PolylineType each subclass passes up; colour,
     * points, width and offset are applied the same way for all of them.
     */
    sealed class SinglePolyline(
        override val colorValue: ColorValue.Single,
        override val points: List<LatLng>,
        override val width: Float,
        val type: PolylineType,
    ) : TrailNetworkSegmentDescription() {
        override suspend fun draw(
            mapEngine: MapEngine<*>,
            offset: Float,
        ): List<Polyline> {
            // withContext suspends until the main dispatcher has run addPolyline and hands back
            // its Polyline, so the map call always runs on the main thread whatever dispatcher the
            // caller uses.
            val polyline =
                withContext(Dispatchers.Main) {
                    mapEngine.addPolyline(
                        PolylineOptions().apply {
                            color = colorValue.color
                            addPoints(simplified(points))
                            // The labelled this is needed because inside apply a bare width or
                            // type resolves to the PolylineOptions receiver, and this.offset sets
                            // the options property from the parameter of the same name.
                            width = this@SinglePolyline.width
                            type = this@SinglePolyline.type
                            this.offset = offset
                        },
                    )
                }
            return listOf(polyline)
        }

        class Normal(
            colorValue: ColorValue.Single,
            points: List<LatLng>,
            width: Float,
        ) : SinglePolyline(colorValue, points, width, PolylineType.Normal(true))

        class Dashed(
            colorValue: ColorValue.Single,
            points: List<LatLng>,
            width: Float,
        ) : SinglePolyline(colorValue, points, width, PolylineType.Dashed)

        class Dotted(
            colorValue: ColorValue.Single,
            points: List<LatLng>,
            width: Float,
        ) : SinglePolyline(colorValue, points, width, PolylineType.Dotted(true))

        class Squared(
            colorValue: ColorValue.Single,
            points: List<LatLng>,
            width: Float,
        ) : SinglePolyline(colorValue, points, width, PolylineType.Squared)
    }

    /**
     * Draws two polylines over identical points: first a solid line in firstColor, then a dashed
     * line in secondColor.
     */
    class DoubleColor(
        override val colorValue: ColorValue.Double,
        override val points: List<LatLng>,
        override val width: Float,
    ) : TrailNetworkSegmentDescription() {
        override suspend fun draw(
            mapEngine: MapEngine<*>,
            offset: Float,
        ): List<Polyline> {
            val polyline1 =
                withContext(Dispatchers.Main) {
                    mapEngine.addPolyline(
                        PolylineOptions().apply {
                            color = colorValue.firstColor
                            addPoints(simplified(points))
                            width = this@DoubleColor.width
                            // The Normal subclass passes true where this passes false; the meaning
                            // of the flag is defined in PolylineType.
                            type = PolylineType.Normal(false)
                            this.offset = offset
                        },
                    )
                }
            // If this second addPolyline throws, the exception propagates and the first polyline,
            // already added to the map, is in no returned list.
            val polyline2 =
                withContext(Dispatchers.Main) {
                    mapEngine.addPolyline(
                        PolylineOptions().apply {
                            color = colorValue.secondColor
                            addPoints(simplified(points))
                            width = this@DoubleColor.width
                            type = PolylineType.Dashed
                            this.offset = offset
                        },
                    )
                }
            return listOf(polyline1, polyline2)
        }
    }

    /**
     * Builds its look by overlaying a dashed and a dotted polyline on the same points, both
     * coloured with firstColor of a single colour value.
     */
    class DashedDotted(
        override val colorValue: ColorValue.Single,
        override val points: List<LatLng>,
        override val width: Float,
    ) : TrailNetworkSegmentDescription() {
        override suspend fun draw(
            mapEngine: MapEngine<*>,
            offset: Float,
        ): List<Polyline> {
            val polyline1 =
                withContext(Dispatchers.Main) {
                    mapEngine.addPolyline(
                        PolylineOptions().apply {
                            color = colorValue.firstColor
                            addPoints(simplified(points))
                            width = this@DashedDotted.width
                            type = PolylineType.Dashed
                            this.offset = offset
                        },
                    )
                }
            val polyline2 =
                withContext(Dispatchers.Main) {
                    mapEngine.addPolyline(
                        PolylineOptions().apply {
                            color = colorValue.firstColor
                            addPoints(simplified(points))
                            width = this@DashedDotted.width
                            type = PolylineType.Dotted(false)
                            this.offset = offset
                        },
                    )
                }
            // The dashed polyline comes first and the dotted one second, matching the order in
            // which they were added.
            return listOf(polyline1, polyline2)
        }
    }
}
