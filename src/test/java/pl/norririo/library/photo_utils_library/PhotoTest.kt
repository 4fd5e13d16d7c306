/*
 * Checks that Photo.File decodes an image file into a Bitmap. The test writes fixed bytes to the
 * cache directory, loads the file in a main-scope coroutine, idles until the result arrives, and
 * asserts its width.
 */
package pl.norririo.library.photo_utils_library

import android.graphics.Bitmap
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norririo.treespot.rowerowaMalopolska.AppStart

@RunWith(RobolectricTestRunner::class)
class PhotoTest {

    /** Glide gives a GIF as an animated drawable, not a bitmap one. */
    @Test
    fun aGifLoadsAsABitmap() {
        val context = RuntimeEnvironment.getApplication()
        // The bytes go into the app's cache directory, giving Photo.File a real file to read.
        val gif = File(context.cacheDir, "dot.gif").apply {
            writeBytes(byteArrayOf(0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0,
                0x21, -7, 4, 1, 0, 0, 0, 0, 0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B))
        }
        var bitmap: Bitmap? = null

        // get runs inside MainScope.launch, so its result is only visible once the main looper has
        // run the coroutine.
        MainScope().launch { bitmap = Photo.File(gif).get(context) }
        // idleUntil keeps the test waiting until bitmap is set; the !! below relies on that.
        AppStart.idleUntil(10) { bitmap != null }

        // An expected width of 1 checks that an actual bitmap came back, not merely a non-null
        // result.
        assertEquals(1, bitmap!!.width)
    }
}
