/*
 * Serves as a base for Google Maps info window adapters that fill an ImageView from a file or a
 * URL through Glide. Both loaders build a center-cropped bitmap request, attach the listener from
 * getListener and start it into the view. When a freshly fetched image arrives, the listener
 * re-shows the marker's info window, because the map draws the window as a static snapshot that
 * does not follow later changes to the view.
 */
package library.admistad.pl.map_library.Marker

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.LayoutInflater
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import java.io.File

abstract class ImageInfoWindowAdapter(val context: Context) :
    GoogleMap.InfoWindowAdapter {

    protected val layoutInflater = LayoutInflater.from(context)

    fun loadImageFromFile(file: File, target: ImageView, marker: Marker) {
        // DiskCacheStrategy.ALL keeps both the source data and the cropped result on disk, so a
        // later load of the same file can skip decoding and cropping.
        val options: RequestOptions = RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(context)
            .asBitmap()
            .load(file)
            .apply(options)

        // The listener has to be attached before into(), because into() starts the request.
        getListener(requestBuilder, marker).into(target)
    }

    fun loadImageFromUrl(url: String, target: ImageView, marker: Marker) {
        val options: RequestOptions = RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
        val requestBuilder: RequestBuilder<Bitmap> = Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(options)

        getListener(requestBuilder, marker).into(target)
    }

    fun getListener(requestBuilder: RequestBuilder<Bitmap>, marker: Marker): RequestBuilder<Bitmap> {
        // The Handler binds to the looper of the calling thread, so this must run on a thread that
        // has one, normally the main thread.
        val handler = Handler()

        return requestBuilder.listener(object : RequestListener<Bitmap?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Bitmap?>?,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide handle the failure as usual, for example by showing
                // an error placeholder if one is set.
                return false
            }

            override fun onResourceReady(
                resource: Bitmap?,
                model: Any?,
                target: Target<Bitmap?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Re-show the info window so it picks up an image that was not loaded from memory
                if (dataSource != DataSource.MEMORY_CACHE) {
                    // The re-show is posted rather than run at once, so the window is redrawn
                    // after Glide has set the bitmap. A repeat request for the same image is
                    // served from memory and skips this branch, so a re-show does not trigger
                    // another one.
                    handler.post { marker.showInfoWindow() }
                }
                // Returning false lets Glide still set the bitmap on the target.
                return false
            }
        })
    }
}
