/*
 * Checks how ColorValue is built. An int array of one or two RGB values becomes Single or Double
 * with full alpha when opaque is requested, and a null array gives null. fromColor forces alpha
 * only when asked, and applyAlphaPercent scales alpha while keeping the RGB bits.
 */
package pl.norririo.library.view_utils_library.color

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorValueTest {

    @Test
    fun intArrayGivesSingleForOneColourAndDoubleForTwo() {
        assertEquals(ColorValue.Single(0xFF112233.toInt()), ColorValue.fromIntArray(intArrayOf(0x112233), true))
        assertEquals(
            ColorValue.Double(0xFF112233.toInt(), 0xFF445566.toInt()),
            ColorValue.fromIntArray(intArrayOf(0x112233, 0x445566), true)
        )
        assertNull(ColorValue.fromIntArray(null, true))
    }

    @Test
    fun opaqueOnlyWhenAsked() {
        assertEquals(0x80FFFFFF.toInt(), ColorValue.fromColor(0x80FFFFFF.toInt(), false).color)
        assertEquals(0xFFFFFFFF.toInt(), ColorValue.fromColor(0x80FFFFFF.toInt(), true).color)
    }

    @Test
    fun alphaPercentScalesAlphaAndKeepsRgb() {
        // Alpha 0xFF is 255, and half of that is 127.5, which comes out as 0x7F.
        assertEquals(0x7F112233, IntegerColor(0xFF112233.toInt()).applyAlphaPercent(0.5f).colorValue)
    }
}
