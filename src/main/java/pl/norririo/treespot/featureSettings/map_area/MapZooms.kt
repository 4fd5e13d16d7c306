/*
 * Carries a min and max zoom between screens as a Parcelable. writeToParcel writes minZoom then
 * maxZoom, and createFromParcel reads them back in the same order, so the two must change
 * together.
 */
package pl.norririo.treespot.featureSettings.map_area

import android.os.Parcel
import android.os.Parcelable

internal class MapZooms(val minZoom: Int, val maxZoom: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(minZoom)
        parcel.writeInt(maxZoom)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapZooms> = Creator()
        val KEY = "mapZooms"
    }

    class Creator : Parcelable.Creator<MapZooms> {

        override fun createFromParcel(parcel: Parcel): MapZooms {
            // Kotlin evaluates arguments left to right, so the first readInt becomes minZoom.
            return MapZooms(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<MapZooms?> {
            return arrayOfNulls(size)
        }
    }
}
