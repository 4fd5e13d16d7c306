/*
 * Holds one string parameter of an item, using paramId as its Entity id, and makes it Parcelable
 * through writeToParcel and CREATOR.
 */
package pl.norririo.framework.guide.entities.param

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.baseEntity.Entity

data class StringParam(
        val paramId: Int = -1,
        var itemId: Int = -1,
        var value: String = ""
) : Entity(paramId), Parcelable {

    override fun describeContents() = 0

    /**
     * No separate id is written, because the constructor derives it from paramId when the parcel
     * is read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(paramId)
        writeInt(itemId)
        writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringParam> = object : Parcelable.Creator<StringParam> {
            override fun createFromParcel(source: Parcel): StringParam = StringParam(
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<StringParam?> = arrayOfNulls(size)
        }
    }
}
