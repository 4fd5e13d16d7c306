/*
 * Parceler for Duration. write stores inWholeMilliseconds as a long, so sub-millisecond parts are
 * dropped; for example, 1.5 ms comes back as 1 ms.
 */
package pl.norririo.framework.repertoire.entities

import android.os.Parcel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.parcelize.Parceler

/**
 * Writes a show's duration to a Parcel as whole milliseconds.
 */
object DurationParceler : Parceler<Duration> {

    override fun create(parcel: Parcel): Duration = parcel.readLong().milliseconds

    override fun Duration.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(inWholeMilliseconds)
    }
}
