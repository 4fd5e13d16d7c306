/*
 * A latitude, longitude and altitude point (altitude defaults to 0.0) that can be written to and
 * rebuilt from a Parcel, for example in saved view state.
 */
package library.admistad.pl.map_library.HeightProfile

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.latLngAlt.LatLngAlt

data class ChartLatLngAlt(
        override val latitude: Double,
        override val longitude: Double,
        override val altitude: Double = 0.0) : LatLngAlt, Parcelable {

    override fun describeContents() = 0

    /**
     * The fields are written as latitude, longitude, altitude, and createFromParcel reads them
     * back in that same order, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeDouble(latitude)
        writeDouble(longitude)
        writeDouble(altitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChartLatLngAlt> = object : Parcelable.Creator<ChartLatLngAlt> {
            override fun createFromParcel(source: Parcel): ChartLatLngAlt =
                    ChartLatLngAlt(source.readDouble(), source.readDouble(), source.readDouble())
            override fun newArray(size: Int): Array<ChartLatLngAlt?> = arrayOfNulls(size)
        }
    }
}
