/*
 * Abstraction for suspending until the user's location is resolved, with a default duration of
 * four seconds.
 */
package pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider

import com.github.alvezo.coroutineLocation.state.LocationState
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

interface UserLocationProvider {

    suspend fun getUserLocation(duration: Duration = 4.seconds): LocationState
}
