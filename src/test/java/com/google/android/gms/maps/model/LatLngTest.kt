package com.google.android.gms.maps.model

import com.google.maps.android.PolyUtil
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LatLngTest {

    /** android-maps-utils, built against Play services, reads this LatLng's public fields. */
    @Test
    fun polyUtilLinksAgainstTheStandIn() {
        val square = listOf(LatLng(0.0, 0.0), LatLng(0.0, 1.0), LatLng(1.0, 1.0), LatLng(1.0, 0.0))
        assertTrue(PolyUtil.containsLocation(LatLng(0.5, 0.5), square, false))
        assertFalse(PolyUtil.containsLocation(LatLng(2.0, 0.5), square, false))
    }
}
