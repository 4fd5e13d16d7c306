/*
 * Pairs a photo with its description and makes the pair parcelable so it can be passed between
 * screens.
 */
package pl.norririo.treespot.treespotCommon.gallery

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription

class PhotoWithDescription(
    val photo: Photo,
    val description: PhotoDescription
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The photo is written before the description, and createFromParcel reads them back in the
        // same order, so the two methods must stay in step.
        parcel.writeParcelable(photo, flags)
        parcel.writeParcelable(description, flags)
    }

    class Creator : Parcelable.Creator<PhotoWithDescription> {
        override fun createFromParcel(parcel: Parcel): PhotoWithDescription {
            return PhotoWithDescription(
                photo = parcel.readParcelable(PhotoWithDescription::class.java.classLoader)!!,
                description = parcel.readParcelable(PhotoWithDescription::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PhotoWithDescription?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoWithDescription> = Creator()
    }
}
