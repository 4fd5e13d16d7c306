/*
 * A sealed, serializable set of location-request outcomes. Success carries a Location encoded
 * through LocationSerializer, while NoPermission, LocationDisabled and NoLocation carry no data.
 */
package com.github.alvezo.coroutineLocation.state

import android.location.Location
import kotlinx.serialization.Serializable

@Serializable
sealed class LocationState {
    @Serializable
    data class Success(
        @Serializable(with = LocationSerializer::class)
        val location: Location
    ) : LocationState()

    @Serializable
    object NoPermission : LocationState()

    @Serializable
    object LocationDisabled : LocationState()

    @Serializable
    object NoLocation : LocationState()
}
