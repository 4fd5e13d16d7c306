/*
 * Wraps one Glide request in a PhotoRequest whose setters change a single RequestBuilder and
 * return the same object, so calls can be chained. Each load variant builds that builder once,
 * when the PhotoRequest is created, by running the caller's lambda on the RequestManager for the
 * given View or Context. The options set afterwards (disk cache, error image, cross-fade,
 * placeholder thumbnail, listener) all act on that builder. Nothing is fetched until loadInto
 * hands the builder to an ImageView, or until get submits it and suspends for the bitmap. The
 * private extensions at the end do the option work for both variants.
 */
package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Both load overloads share the same PhotoRequest body. They differ only in whether Glide is
 * reached through a View or a Context, which sets the lifecycle their requests follow.
 */
internal object ImageLoader {

    fun load(view: View, load: RequestManager.() -> RequestBuilder<Drawable>): PhotoRequest {
        return object : PhotoRequest {

            /**
             * Built once per PhotoRequest, and every later call works on this builder, so options
             * must be set before loadInto or get starts it.
             */
            val glide = Glide.with(view).execute(load)

            override fun loadInto(imageView: ImageView) {
                // Starts the load. Glide sizes it to the view and clears any earlier request on
                // that ImageView.
                glide.into(imageView)
            }

            override fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest {
                glide.addRequestOptions(photoCacheStrategy.toGlideCacheStrategy())
                return this
            }

            override fun errorRes(errorRes: Int): PhotoRequest {
                // A zero or negative id sets no error image, since addError only acts on positive
                // ids.
                glide.addRequestOptions(errorRes)
                return this
            }

            override fun addTransition(): PhotoRequest {
                glide.addTransition(true)
                return this
            }

            override fun addListener(photoListener: PhotoListener): PhotoRequest {
                glide.addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Glide may report several causes, and the last one is passed on. With no
                        // exception or an empty cause list, a bare IllegalStateException is passed
                        // instead.
                        val causeException = e?.causes?.lastOrNull() ?: IllegalStateException()
                        photoListener.onLoadingFailed(causeException)
                        // Returning false lets Glide go on as usual, so the target still shows the
                        // error image if one was set.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        val resultBitmap = resource!!.toResultBitmap()
                        photoListener.onLoadingSuccess(resultBitmap)
                        // Returning false lets the target receive the drawable as well, so both
                        // the listener and the view get this result.
                        return false
                    }
                })
                return this
            }

            /**
             * The image comes from a second, center-cropped thumbnail request, shown until the
             * main load is ready.
             */
            override fun addPlaceholder(placeholderRes: Int) = apply {
                glide.addPlaceholder(view, placeholderRes)
            }

            /**
             * Glide's listener() replaces listeners set earlier, so one added through addListener
             * is not called for a request started here. submit() asks for the image at its
             * original size.
             */
            override suspend fun get(): Bitmap? {
                return suspendCancellableCoroutine { continuation ->
                    glide.listener(object : RequestListener<Drawable> {

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // A cancelled coroutine is not resumed. A failure resumes with null,
                            // not an exception.
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            // The bitmap is only made while the caller still waits; after
                            // cancellation the result is dropped.
                            if (continuation.isActive) {
                                val resultBitmap = resource!!.toResultBitmap()
                                continuation.resume(resultBitmap)
                            }
                            return false
                        }
                    }).submit()
                }
            }
        }
    }

    /**
     * Same as the View overload, but Glide.with(context) ties the request to that Context's
     * lifecycle, or to the application's when it is not an activity.
     */
    fun load(context: Context, load: RequestManager.() -> RequestBuilder<Drawable>): PhotoRequest {
        return object : PhotoRequest {

            val glide = Glide.with(context).execute(load)

            override fun loadInto(imageView: ImageView) {
                glide.into(imageView)
            }

            override fun cacheStrategy(photoCacheStrategy: PhotoCacheStrategy): PhotoRequest {
                glide.addRequestOptions(photoCacheStrategy.toGlideCacheStrategy())
                return this
            }

            override fun errorRes(errorRes: Int): PhotoRequest {
                glide.addRequestOptions(errorRes)
                return this
            }

            override fun addTransition(): PhotoRequest {
                glide.addTransition(true)
                return this
            }

            override fun addListener(photoListener: PhotoListener): PhotoRequest {
                glide.addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        // Same cause selection as the View variant: the last of Glide's causes, or
                        // a bare IllegalStateException.
                        val causeException = e?.causes?.lastOrNull() ?: IllegalStateException()
                        photoListener.onLoadingFailed(causeException)
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean,
                    ): Boolean {
                        val resultBitmap = resource!!.toResultBitmap()
                        photoListener.onLoadingSuccess(resultBitmap)
                        return false
                    }
                })
                return this
            }

            override fun addPlaceholder(placeholderRes: Int) = apply {
                // The thumbnail request also goes through Glide.with(context).
                glide.addPlaceholder(context, placeholderRes)
            }

            override suspend fun get(): Bitmap? {
                return suspendCancellableCoroutine { continuation ->
                    glide.listener(object : RequestListener<Drawable> {

                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean,
                        ): Boolean {
                            if (continuation.isActive) {
                                val resultBitmap = resource!!.toResultBitmap()
                                continuation.resume(resultBitmap)
                            }
                            return false
                        }
                    }).submit()
                }
            }
        }
    }

    /**
     * Both addRequestOptions overloads wrap a fresh RequestOptions and apply it to the builder, so
     * each call merges only the one option it sets.
     */
    fun RequestBuilder<Drawable>.addRequestOptions(
        diskCacheStrategy: DiskCacheStrategy,
    ) = apply(
        RequestOptions().diskCacheStrategy(diskCacheStrategy)
    )

    /**
     * Example: with errorRes 0 the new RequestOptions stays empty, so applying it changes nothing.
     */
    fun RequestBuilder<Drawable>.addRequestOptions(errorRes: Int) =
        apply(RequestOptions().addError(errorRes))

    /**
     * Only called with true here. With false, the builder is returned without a transition.
     */
    internal fun RequestBuilder<Drawable>.addTransition(crossFade: Boolean) = apply {
        if (crossFade) {
            this.transition(DrawableTransitionOptions.withCrossFade())
        }
    }

    private fun RequestBuilder<Drawable>.addPlaceholder(
        context: Context,
        placeholderRes: Int,
    ): RequestBuilder<Drawable> = apply {
        // An id of zero or less adds no thumbnail, so 0 means no placeholder.
        if (placeholderRes > 0) {
            val thumbnailRequest = Glide.with(context)
                .load(placeholderRes)
                .apply(RequestOptions().centerCrop())
            this.thumbnail(thumbnailRequest)
        }
    }

    private fun RequestBuilder<Drawable>.addPlaceholder(
        view: View,
        placeholderRes: Int,
    ): RequestBuilder<Drawable> =
        apply {
            if (placeholderRes > 0) {
                val thumbnailRequest = Glide.with(view)
                    .load(placeholderRes)
                    .apply(RequestOptions().centerCrop())
                this.thumbnail(thumbnailRequest)
            }
        }

    /**
     * Starts the request on this manager with the caller's load call, such as load(url).
     */
    private fun RequestManager.execute(
        load: RequestManager.() -> RequestBuilder<Drawable>,
    ): RequestBuilder<Drawable> = load()

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable, such as a shape or an animated
     * image, is drawn into a new one.
     */
    private fun Drawable.toResultBitmap(): Bitmap = (this as? BitmapDrawable)?.bitmap ?: toBitmap()

    /**
     * Same rule as addPlaceholder: only a positive id sets the error drawable.
     */
    private fun RequestOptions.addError(errorRes: Int) = apply {
        if (errorRes > 0) {
            this.error(errorRes)
        }
    }
}
