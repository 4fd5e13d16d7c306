/*
 * Checks that the built resources resolve under AppTheme: the app name string, and the theme's
 * colorPrimary resolving to the brand_primary color.
 */
package pl.norririo.treespot.rowerowaMalopolska

import android.util.TypedValue
import android.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @Test
    fun builtResourcesLoad() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        assertEquals("Rowerowa Małopolska", context.getString(R.string.app_name))
        val primary = TypedValue()
        // Passing true resolves references through to the final value, so data holds the ARGB int
        // that getColor returns.
        context.theme.resolveAttribute(R.attr.colorPrimary, primary, true)
        assertEquals(context.getColor(R.color.brand_primary), primary.data)
    }
}
