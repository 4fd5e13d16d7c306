/*
 * Checks percentageBetween and angleToCoordinate on small worked coordinates.
 */
package pl.norririo.library.latLngAlt

import org.junit.Assert.assertEquals
import org.junit.Test

class LatLngGeometryTest {

    @Test
    fun percentageBetweenIsTheLinearShareOfTheSegment() {
        val halfway = LatLng.create(50.0, 20.5)

        assertEquals(0.5, halfway.percentageBetween(LatLng.create(50.0, 20.0), LatLng.create(50.0, 21.0)), 1e-9)
    }

    @Test
    fun angleToCoordinateUsesTheBearingInRadians() {
        // Worked: 0.01° of longitude at 50°N spans cos 50° ≈ 0.643 of 0.01° of latitude. atan
        // 0.643 ≈ 32.7°, and 360 − 32.7 = 327.3.
        val start = LatLngAlt.create(50.0, 20.0)

        // north-east at 50°N is a bearing of about 32.7°, mirrored by the counter-clockwise measure
        assertEquals(327.3, start.angleToCoordinate(LatLngAlt.create(50.01, 20.01)), 0.1)
    }
}
