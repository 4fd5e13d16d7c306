/*
 * Wraps the ordered positions of a found route, with TraceSerializer controlling its encoded form.
 */
package pl.norririo.library.navigationEngine.foundRoute.trace

import kotlinx.serialization.Serializable
import pl.norririo.library.latLngAlt.LatLngAlt

@Serializable(TraceSerializer::class)
class Trace(val points: List<LatLngAlt>) {
    fun isNotEmpty(): Boolean {
        return points.isNotEmpty()
    }
}
