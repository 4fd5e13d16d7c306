/*
 * Process-wide state in an object, lost when the process ends. newAudioPlace gives its last place
 * to every new observer, while newAudioPlaceEvent wraps the place in a LifecycledObject whose
 * getObject can use it up.
 */
package pl.norririo.library.audio_manager_library.service

import androidx.lifecycle.MutableLiveData
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.lifecycledObject.LifecycledObject

/**
 * What the location service shares with the app: the mode it runs in, the trip it follows and the
 * places it reaches.
 */
object AudioGuidePreferences {
    var mode: AudioguideMode = AudioguideMode.IN_ORDER

    var activeTripId: Int = 0

    val newAudioPlace = MutableLiveData<AudioPlace>()

    val newAudioPlaceEvent = MutableLiveData<LifecycledObject<AudioPlace>>()
}
