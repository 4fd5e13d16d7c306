/*
 * Callback pair for one image load: the bitmap on success, or the cause on failure.
 */
package pl.norririo.library.photo_utils_library

import android.graphics.Bitmap

interface PhotoListener {

    fun onLoadingSuccess(bitmap: Bitmap)

    fun onLoadingFailed(exception: Throwable)
}
