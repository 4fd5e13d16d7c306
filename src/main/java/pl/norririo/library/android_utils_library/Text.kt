/*
 * Wraps UI text as either a literal string or a string resource id, so it can be held and passed
 * around without a Context and resolved later through getText. Both subclasses implement
 * Parcelable by hand, each writing its single field and rebuilding it through a companion CREATOR.
 * They are also marked for kotlinx serialization. Equality and hashing depend only on the wrapped
 * value.
 */
package pl.norririo.library.android_utils_library

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.serialization.Serializable

@Serializable
sealed class Text : Parcelable {
    abstract fun getText(context: Context): kotlin.String

    /**
     * kotlin.String is spelled out in full because this nested class shadows the name String.
     */
    @Serializable class String(private val string: kotlin.String) : Text() {
        override fun getText(context: Context): kotlin.String = string
        override fun toString(): kotlin.String {
            return string
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as String
            return string == other.string
        }

        override fun hashCode(): Int {
            return string.hashCode()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(string)
        }

        class Creator : Parcelable.Creator<String> {
            /**
             * The !! throws if the parcel holds a null string, but writeToParcel only ever writes
             * the non-null field.
             */
            override fun createFromParcel(parcel: Parcel) = String(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<String?>(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<String> = Creator()
        }
    }
    @Serializable class Resource(@StringRes private val resource: Int) : Text() {
        override fun getText(context: Context): kotlin.String = context.getString(resource)
        override fun toString(): kotlin.String {
            // Returns the numeric id rather than the resolved text, since no Context is available
            // here.
            return resource.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Resource
            return resource == other.resource
        }

        override fun hashCode(): Int {
            // The id itself serves as the hash, which matches equals comparing only ids.
            return resource
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(resource)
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
}
