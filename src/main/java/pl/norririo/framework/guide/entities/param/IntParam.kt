/*
 * Holds one integer parameter of an item and makes it Parcelable. writeToParcel and CREATOR
 * exchange four ints in the same positional order.
 */
package pl.norririo.framework.guide.entities.param

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.baseEntity.Entity

data class IntParam(
        override val id: Int,
        var paramId: Int = -1,
        var itemId: Int = -1,
        var value: Int = 0
) : Entity(id), Parcelable {

    override fun describeContents() = 0

    /**
     * Writing order must stay id, paramId, itemId, value, because createFromParcel passes the
     * reads positionally to the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeInt(paramId)
        writeInt(itemId)
        writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntParam> = object : Parcelable.Creator<IntParam> {
            // For example, writing 5, 2, 9, 40 rebuilds IntParam(id=5, paramId=2, itemId=9,
            // value=40).
            override fun createFromParcel(source: Parcel): IntParam = IntParam(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
            )
            override fun newArray(size: Int): Array<IntParam?> = arrayOfNulls(size)
        }
    }
}
