/*
 * Holds one showing time of a show at a venue, and lets Android pass it between components as a
 * Parcel. writeToParcel and createFromParcel must handle the four fields in the same order, or
 * values land in the wrong fields.
 */
package pl.norririo.framework.repertoire.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import pl.norririo.library.baseEntity.Entity

data class VenueShowTime(
        var itemId: Int,
        var venueItemId: Int = 0,
        var time : Date? = null,
        var venueName : String = ""
) :Entity(itemId), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemId)
        parcel.writeInt(venueItemId)
        // The Date is written as Serializable, so a null time comes back as null when read.
        parcel.writeSerializable(time)
        parcel.writeString(venueName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VenueShowTime> {
            override fun createFromParcel(parcel: Parcel): VenueShowTime {
                return VenueShowTime(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readSerializable() as Date?,
                        parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VenueShowTime?> {
                return arrayOfNulls(size)
            }
        }
    }
}
