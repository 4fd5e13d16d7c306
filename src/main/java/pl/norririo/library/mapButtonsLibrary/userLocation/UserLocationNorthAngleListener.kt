/*
 * Turns each (position, north angle) reading into a FOLLOW_ROTATION view state and a SetNewBearing
 * effect. Both are posted rather than set, so readings may arrive on any thread.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.sensor.base.SensorAccuracy
import com.github.alvezo.sensor.base.SensorListener
import com.github.alvezo.sensor.geomagnetic.NorthAngle
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent

internal class UserLocationNorthAngleListener(
    private val locationEffectData: MutableLiveData<LifecycledObject<UserLocationViewEffect>>,
    private val locationStateData: MediatorLiveData<UserLocationViewState>
) :
    SensorListener<Pair<LatLngAlt?, NorthAngle>> {

    override fun onNewData(t: Pair<LatLngAlt?, NorthAngle>) {
        createRotationViewState(t.second.angle)
        // The effect carries the raw angle, while the state gets an inverted whole-number angle.
        createRotationViewEffect(t.first, t.second.angle)
    }

    /**
     * Unavailability and accuracy changes produce no state or effect.
     */
    override fun onUnavailable() {}

    override fun onNewAccuracy(accuracy: SensorAccuracy) {}

    private fun createRotationViewEffect(positon: LatLngAlt?, angle: Float) {
        locationEffectData.postEvent(
            UserLocationViewEffect.SetNewBearing(positon, angle.toDouble())
        )
    }

    private fun createRotationViewState(angle: Float) {
        // Drops the fraction and inverts: angle 90.7 gives 360 - 90 = 270, and angle 0 gives 360.
        val newAngle = 360 - angle.toInt()
        // False only within about a degree of 360 or 0, or outside 2..358: 0.5 gives 360, so
        // false, and 90 gives 270, so true.
        val northSet = newAngle in 2..358
        val newState = UserLocationViewState(UserLocationButtonState.FOLLOW_ROTATION, newAngle, northSet)

        locationStateData.postValue(newState)
    }
}
