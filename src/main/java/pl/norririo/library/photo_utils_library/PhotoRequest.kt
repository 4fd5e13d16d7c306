/*
 * Options such as cache strategy, error and placeholder drawables, a transition and a listener are
 * applied before the final loadInto or get call.
 */
package pl.norririo.library.photo_utils_library

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * A photo load being set up; the setters return the request so calls chain, and loadInto or get
 * starts it.
 */
interface PhotoRequest {

    fun loadInto(imageView: ImageView)

    fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest

    fun errorRes(errorRes: Int): PhotoRequest

    fun addTransition(): PhotoRequest

    fun addListener(photoListener: PhotoListener): PhotoRequest

    fun addPlaceholder(placeholderRes: Int): PhotoRequest

    suspend fun get(): Bitmap?
}
