/*
 * Models an image source as a sealed class with three cases. Each case is serializable with
 * kotlinx.serialization and also Parcelable, written by hand. Every case passes load on to
 * ImageLoader with a lambda that hands over its own source, and get just awaits a request bound to
 * a context. isValid lets callers skip sources that have nothing to load.
 */
package pl.norririo.library.photo_utils_library

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import kotlinx.serialization.Serializable

/**
 * A photo from a drawable resource, an address or a file, loaded through Glide. A request made
 * from a view follows the view's lifecycle, one made from a context follows the context's.
 */
@Serializable
sealed class Photo : Parcelable {

    abstract fun load(view: View): PhotoRequest

    abstract fun load(context: Context): PhotoRequest

    /**
     * False when there is nothing to load: a blank address, a non-positive resource id or a
     * missing file.
     */
    abstract fun isValid(): Boolean

    /**
     * Suspends until the bitmap is loaded; null when loading fails.
     */
    suspend fun get(context: Context): Bitmap? = load(context).get()

    /**
     * No case writes file descriptors, so this is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    @Serializable
    data class Resource(@DrawableRes val resId: Int) : Photo() {
        override fun load(view: View): PhotoRequest = ImageLoader.load(view) { load(resId) }
        override fun load(context: Context): PhotoRequest = ImageLoader.load(context) { load(resId) }
        /**
         * Rejects zero, the Android value for no resource, and any negative id.
         */
        override fun isValid(): Boolean = resId > 0

        /**
         * Writes only the id, which createFromParcel reads back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(resId)
        }

        class Creator : Parcelable.Creator<Resource> {
            override fun createFromParcel(parcel: Parcel) = Resource(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Resource?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Resource> = Creator()
        }
    }

    @Serializable
    data class Url(val url: String) : Photo() {
        override fun load(view: View): PhotoRequest = ImageLoader.load(view) { load(url) }
        override fun load(context: Context): PhotoRequest = ImageLoader.load(context) { load(url) }
        /**
         * A blank or whitespace-only url is invalid; the form of the address is not checked.
         */
        override fun isValid(): Boolean = url.isNotBlank()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        class Creator : Parcelable.Creator<Url> {
            /**
             * Only a non-null url is ever written, so a null here means a mismatched parcel.
             */
            override fun createFromParcel(parcel: Parcel) = Url(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Url?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Url> = Creator()
        }
    }

    @Serializable
    data class File(@Serializable(with = FileSerializer::class) val file: java.io.File) : Photo() {
        override fun load(view: View): PhotoRequest = ImageLoader.load(view) { load(file) }
        override fun load(context: Context): PhotoRequest = ImageLoader.load(context) { load(file) }
        /**
         * Checks the file system on every call, so the result can change after the photo is
         * created.
         */
        override fun isValid(): Boolean = file.exists()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Only the path goes into the parcel, so the receiving side rebuilds the File from
            // that path.
            parcel.writeString(file.path)
        }

        class Creator : Parcelable.Creator<File> {
            /**
             * readString is forced non-null to match writeToParcel, which always writes a path.
             */
            override fun createFromParcel(parcel: Parcel) = File(java.io.File(parcel.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<File?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<File> = Creator()
        }
    }
}
