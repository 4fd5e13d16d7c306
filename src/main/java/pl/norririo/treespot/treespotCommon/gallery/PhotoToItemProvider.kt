/*
 * Turns described photos into gallery items and makes the photo list parcelable so it can travel
 * in an intent.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.photo_gallery_library.PhotoItem

class PhotoToItemProvider(val photos: List<PhotoWithDescription>) : PhotoItemProvider {
    /**
     * The photo description's author becomes the item's description text.
     */
    override suspend fun loadPhotoItems(): Collection<PhotoItem> = photos.map {
        PhotoItem(
            photo = it.photo,
            title = it.description.title,
            description = it.description.author
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count is written first so the reader knows how many photos follow, and reading must
        // follow the same order.
        parcel.writeInt(photos.size)
        photos.forEach { it.writeToParcel(parcel, 0) }
    }

    class Creator : Parcelable.Creator<PhotoToItemProvider> {
        override fun createFromParcel(parcel: Parcel): PhotoToItemProvider {
            val size = parcel.readInt()
            val photos = ArrayList<PhotoWithDescription>().apply {
                // Reads exactly the stored number of photos, each through PhotoWithDescription's
                // creator.
                repeat(size) {
                    add(PhotoWithDescription.CREATOR.createFromParcel(parcel))
                }
            }
            return PhotoToItemProvider(photos)
        }

        override fun newArray(size: Int): Array<PhotoToItemProvider?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up this static CREATOR field to rebuild the provider from a parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoToItemProvider> = Creator()
    }
}
