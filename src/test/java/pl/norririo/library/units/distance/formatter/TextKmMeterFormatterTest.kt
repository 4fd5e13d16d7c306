/*
 * Pins TextKmMeterFormatter's thresholds under the US locale. Distances below 1 km show whole
 * metres, and below 10 km they show one decimal of kilometres only when that decimal is not zero.
 * From 10 km up they show whole kilometres, and negative distances give an empty string.
 */
package pl.norririo.library.units.distance.formatter

import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import pl.norririo.library.units.distance.meters

class TextKmMeterFormatterTest {

    /**
     * Saved before setUp switches to the US locale, so that tearDown can put it back for later
     * tests in the same JVM.
     */
    private val defaultLocale = Locale.getDefault()

    // The decimal separator follows the default locale.
    @Before
    fun setUp() {
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
    }

    @Test
    fun belowOneKilometreShowsWholeMetres() {
        assertEquals("950 m", TextKmMeterFormatter.format(950.7.meters))
    }

    @Test
    fun belowTenKilometresShowsDecimalOnlyPastNinetyNineMetres() {
        assertEquals("2 km", TextKmMeterFormatter.format(2050.meters))
        assertEquals("2.5 km", TextKmMeterFormatter.format(2500.meters))
    }

    @Test
    fun fromTenKilometresTruncatesToWholeKilometres() {
        assertEquals("12 km", TextKmMeterFormatter.format(12900.meters))
    }

    @Test
    fun negativeDistanceIsEmpty() {
        assertEquals("", TextKmMeterFormatter.format((-5).meters))
    }
}
