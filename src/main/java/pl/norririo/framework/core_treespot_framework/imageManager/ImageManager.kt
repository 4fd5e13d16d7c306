/*
 * Wraps Glide to show remote images in ImageViews, fetch them as Bitmaps, or prefetch them into
 * Glide's cache through a coroutine or an RxJava Single. Helpers for each kind of entity build a
 * URL with UrlProvider and pass it to loadImage (center-crop, optional placeholder thumbnail) or
 * loadIcon (fit-center, no thumbnail), which both end in load. Every Glide request is bound to the
 * application object from TreespotApplication rather than to the ImageView's own context.
 * Separately, register and unregister keep a list of weak references to lifecycle owners, adding
 * one on register and dropping it when that owner reaches ON_STOP.
 */
package pl.norririo.framework.core_treespot_framework.imageManager

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutionException

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * An errorDrawable of -1 means no separate error image, so failed loads fall back to
 * placeholderDrawable.
 */
class ImageManager(val placeholderDrawable: Int, errorDrawable: Int = -1) : LifecycleObserver{

    /**
     * Weak references let registered contexts be collected; entries leave the list only through
     * unregister.
     */
    private val contextList = ArrayList<WeakReference<Context>>()
    /**
     * Defaults for full pictures: center-crop, disk caching of both source data and decoded
     * results, and an error image. For example, ImageManager(p) shows p on error, while
     * ImageManager(p, e) shows e.
     */
    private val options = RequestOptions()
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .error(if(errorDrawable != -1) errorDrawable else placeholderDrawable)
    /**
     * Defaults for icons: fit-center without an error image, so a failed icon load shows nothing.
     */
    private val iconOptions = RequestOptions()
        .fitCenter()
        .diskCacheStrategy(DiskCacheStrategy.ALL)

    /**
     * A non-null requestOptions replaces the default options as a whole; it is not merged with
     * them.
     */
    fun load(url: String, showPlaceholder: Boolean, view: ImageView, withFadeAnimation: Boolean, requestOptions: RequestOptions? = null) {
        val request = Glide.with(TreespotApplication.application).load(url)
        if(showPlaceholder){
            // The thumbnail is the placeholder resource, center-cropped, displayed until the
            // remote image is ready.
            request.thumbnail(Glide.with(TreespotApplication.application).load(placeholderDrawable).apply(RequestOptions().centerCrop()))
        }


        if(withFadeAnimation){
            request.transition(DrawableTransitionOptions.withCrossFade())
        }

              request
                .apply(requestOptions ?: options)
            .into(view)
    }

    /**
     * Blocks the calling thread in get() until Glide decodes the bitmap; the SIZE_ORIGINAL
     * defaults keep the source dimensions. Note that submit takes width before height.
     */
    fun loadBitmap(url: String, requestOptions: RequestOptions? = null, height: Int = Target.SIZE_ORIGINAL, width: Int = Target.SIZE_ORIGINAL): Bitmap?{
        var bitmap : Bitmap? = null
        try {
            bitmap = Glide.with(TreespotApplication.application)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions ?: iconOptions)
                    .submit(width, height)
                    .get()
        } catch (e: Exception) {
            // An interrupted wait or a failed load yields null; any other exception is rethrown to
            // the caller.
            when (e) {
                is InterruptedException, is ExecutionException -> bitmap = null
                else -> throw e
            }
        }

        return bitmap
    }


    /**
     * Passes options explicitly, which matches load's own fallback when requestOptions is null.
     */
    private fun loadImage(url: String, showThumb: Boolean, view: ImageView, withFadeAnimation: Boolean, requestOptions: RequestOptions?) {
        load(url, showThumb, view, withFadeAnimation, requestOptions ?: options)
    }

    /**
     * Always without a placeholder thumbnail and with fit-center defaults.
     */
    private fun loadIcon(url: String, view: ImageView, withFadeAnimation: Boolean, requestOptions: RequestOptions?){
        load(url, false, view, withFadeAnimation, requestOptions ?: iconOptions)
    }


    /**
     * requestOptions has no default value, so callers must supply it; passing null makes load use
     * the center-crop options. The URL for the requested size is loaded with a placeholder
     * thumbnail.
     */
    fun loadMultimedia(multimedia: Multimedia, view: ImageView, size: ImageSize = ImageSize.MEDIUM, withFadeAnimation: Boolean = true, requestOptions: RequestOptions?) {
          multimedia.isPhoto {
              val url = it.getUrl(size)
              load(url, true, view, withFadeAnimation, requestOptions)
          }
    }

    /**
     * Synchronous overload returning a Bitmap at original size, using iconOptions unless other
     * options are given.
     */
    fun loadCategoryMarker(categoryId: Int, size: ImageSize = TreespotApplication.settings.defaultMarkerIconSize, requestOptions: RequestOptions? = null): Bitmap? {
        val url = UrlProvider.getCategoryMarkerUrl(categoryId, size)
        println("LOADING MARKER $url")
        return loadBitmap(url, requestOptions)
    }

////////LOADING//////
fun loadQuestPicture(imageId: Int, view: ImageView, size: ImageSize = TreespotApplication.settings.photoSize, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null){
        val url = UrlProvider.getQuestPictureUrl(imageId, size)
        loadImage(url, true, view, withFadeAnimation, requestOptions)
}

    fun loadQuestGamePicture(imageId: Int, view: ImageView, size: ImageSize = ImageSize.MEDIUM, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null){
        val url = UrlProvider.getQuestGamePictureUrl(imageId, size)
        loadImage(url, true, view, withFadeAnimation, requestOptions)
}

    fun loadQuestLevelPicture(imageId: Int, view: ImageView, size: ImageSize = ImageSize.MEDIUM, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null){
        val url = UrlProvider.getQuestLevelPictureUrl(imageId, size)
        loadImage(url, true, view, withFadeAnimation, requestOptions)
}

    /**
     * showThumb lets callers turn off the placeholder thumbnail, which other picture helpers
     * always show.
     */
    fun loadItemPicture(imageId: Int, view: ImageView, size: ImageSize = TreespotApplication.settings.photoSize, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null, showThumb : Boolean = true){
        val url = UrlProvider.getItemPictureUrl(imageId, size)
        println("LOADING PICTURE $url")
        loadImage(url, showThumb, view, withFadeAnimation, requestOptions)
}

    fun loadAdvertisePicture(advertiseId: Int, view: ImageView, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null, showThumb: Boolean = true){
        // The advertise URL takes only the id, so no size is chosen here.
        val url = UrlProvider.getAdvertisePictureUrl(advertiseId)
        loadImage(url, showThumb, view, withFadeAnimation, requestOptions)
    }

    /////LOADS ICONS

    fun loadCategoryMarker(categoryId: Int, view: ImageView, size: ImageSize = TreespotApplication.settings.defaultMarkerIconSize, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null){
        // Same URL as the Bitmap overload, but loaded asynchronously into the view.
        val url = UrlProvider.getCategoryMarkerUrl(categoryId, size)
        loadIcon(url, view, withFadeAnimation, requestOptions)
}

    fun loadCategoryIcon(categoryId: Int, view: ImageView?, size: ImageSize = TreespotApplication.settings.defaultCategoryIconSize, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null){
        val url = UrlProvider.getCategoryIconUrl(categoryId, size)
        // With a null view the URL is still built, but nothing is loaded.
        if (view != null) {
            loadIcon(url, view, withFadeAnimation, requestOptions)
        }
    }

    fun loadNewsCategoryIcon(categoryId: Int, view: ImageView?, size: ImageSize = ImageSize.SMALL, withFadeAnimation: Boolean = true, requestOptions: RequestOptions? = null){
        val url = UrlProvider.getNewsCategoryIconUrl(categoryId)
        if (view != null) {
            loadIcon(url, view, withFadeAnimation, requestOptions)
        }
    }


    /**
     * Throws ClassCastException if the context is not a LifecycleOwner. Registering one context
     * twice adds two list entries, and each ON_STOP removes only one of them.
     */
    fun register(context: Context){
        (context as LifecycleOwner).lifecycle.addObserver(this)
        contextList.add(WeakReference(context))
        println("REGISTERING $context listSize ${contextList.size}")
    }

    /**
     * Runs on ON_STOP of each owner this object observes. It removes only the list entry; the
     * lifecycle observer stays attached, and entries whose context was already collected never
     * match.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun unregister(lifeCycleOwner: LifecycleOwner){
        val reference = contextList.firstOrNull { (it.get() as LifecycleOwner?) == lifeCycleOwner }
        reference?.let {
            contextList.remove(it)
        }
        println("UNREGISTERING $lifeCycleOwner listSize ${contextList.size}")
    }


    /**
     * get() blocks the thread that runs the coroutine until the download finishes. Success resumes
     * with true; any exception is printed and resumes with false.
     */
    suspend fun downloadToCache(url: String?) : Boolean = suspendCancellableCoroutine{ cancellableContinuation ->
        try {
            val downloadTarget = Glide.with(TreespotApplication.application)
                    .downloadOnly()
                    .load(url)
                    .submit()

            downloadTarget.get()
            cancellableContinuation.resume(true)
        } catch (e: Exception) {
            e.printStackTrace()
            cancellableContinuation.resume(false)
        }
    }

    /**
     * Runs on the io scheduler and caches the source at a 500x500 target size.
     */
    fun downloadOnly(url: String): Single<String> {
        return Single.create<String> { emitter ->
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
            val target = Glide.with(TreespotApplication.application)
                    .load(url)
                    .apply(options)
                    .downloadOnly(500, 500)
            try {
                // An interrupt is printed and still followed by success with the URL. Other
                // exceptions thrown here reach the subscriber through onError from Single.create.
                target.get()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            emitter.onSuccess(url)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Has no subscribeOn, so it runs on the subscribing thread, and Glide's into(Target) must be
     * called on the main thread. Disposing the Single does not cancel the Glide request.
     */
    fun download(url: String): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            Glide.with(TreespotApplication.application)
                    .asBitmap()
                    .load(url)
                    .into(object: SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            emitter.onSuccess(resource)
                        }

                        // Reports failure as a plain Throwable, so subscribers cannot tell the
                        // cause from the error type.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            emitter.onError(Throwable("Image load failed"))
                        }

                    })
        }
    }


}
