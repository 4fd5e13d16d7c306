/*
 * TraceSerializer must write a Trace as the same JSON array that
 * ListSerializer(LatLngAltSerializer) writes for its points, with the alt key only on points that
 * have an altitude. Reading that array back must give equal points.
 */
package pl.norririo.library.navigationEngine.foundRoute.trace

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.serializer.LatLngAltSerializer

class TraceSerializerTest {

    private val points = listOf(LatLngAlt.create(50.0, 20.0, 210.0), LatLngAlt.create(50.1, 20.1))

    @Test
    fun traceIsAListOfPointsInTheLatLngAltFormAndReadsBack() {
        val json = Json.encodeToString(TraceSerializer, Trace(points))

        assertEquals("""[{"lat":50.0,"lng":20.0,"alt":210.0},{"lat":50.1,"lng":20.1}]""", json)
        assertEquals(json, Json.encodeToString(ListSerializer(LatLngAltSerializer), points))
        assertEquals(points, Json.decodeFromString(TraceSerializer, json).points)
    }
}
