package pl.norririo.framework.core_database.updater.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Elevation profile of a route: altitudes in metres at the matching distances from its start.
 */
@Parcelize
data class ElevationModel(
    val distances: List<Double>,
    val altitudes: List<Double>
) : Parcelable
