/*
 * Holds one enum-valued parameter of an item, with the chosen value and its display name.
 * Implementing Parcelable lets Android pass it between components: writeToParcel flattens the
 * fields and CREATOR rebuilds them in the same order.
 */
package pl.norririo.framework.guide.entities.param

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.baseEntity.Entity

data class EnumParam(
        override val id: Int,
        var paramId: Int = -1,
        var itemId: Int = -1,
        var value: Int = 0,
        var name: String = ""
) : Entity(id), Parcelable {

    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, because createFromParcel reads them back by
     * position, so reordering either side silently swaps values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(paramId)
        writeInt(itemId)
        writeInt(value)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnumParam> = object : Parcelable.Creator<EnumParam> {
            override fun createFromParcel(source: Parcel): EnumParam = EnumParam(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readString()!!
            )
            override fun newArray(size: Int): Array<EnumParam?> = arrayOfNulls(size)
        }
    }
}
