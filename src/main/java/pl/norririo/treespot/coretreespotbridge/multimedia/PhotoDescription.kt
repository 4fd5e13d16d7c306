/*
 * Holds a photo's author and title as a Parcelable value for passing between Android components.
 */
package pl.norririo.treespot.coretreespotbridge.multimedia

import android.os.Parcel
import android.os.Parcelable

data class PhotoDescription(val author: String, val title: String) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes author then title; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(author)
        parcel.writeString(title)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotoDescription> {
            // Reading a null string throws, since both fields are non-null.
            override fun createFromParcel(parcel: Parcel) = PhotoDescription(
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<PhotoDescription>(size)
        }
    }
}
