/*
 * Turns live location fixes into navigation view state and text-to-speech effects. `start` cancels
 * any earlier observation and subscribes to location updates. Each fix goes through
 * `Navigation.updateLocation`, and the resulting `NavigationResult` is mapped to a
 * `NavigationViewResult` and posted to `mutableResultData`. The `init` block folds every posted
 * result into `viewStateData` through `toViewState`. Each speech effect is posted to both a
 * LiveData and a conflated channel, and `lastTextToSpeech` keeps finish and out-of-route
 * announcements from repeating.
 */
package pl.norririo.library.navigationViewLibrary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.github.alvezo.coroutineLocation.provider.observeLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import com.google.android.gms.location.LocationRequest

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.command.ClosestCommand
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationEngine.state.NavigationResult
import pl.norririo.library.navigationViewLibrary.controller.NavigationController
import pl.norririo.library.navigationViewLibrary.viewData.CameraState
import pl.norririo.library.navigationViewLibrary.viewData.NavigationStatusViewEffect
import pl.norririo.library.navigationViewLibrary.viewData.NavigationViewResult
import pl.norririo.library.navigationViewLibrary.viewData.NavigationViewState
import pl.norririo.library.navigationViewLibrary.viewData.TextToSpeechViewEffect
import pl.norririo.library.navigationViewLibrary.viewData.TextToSpeechViewEffectResult
import pl.norririo.library.units.duration.toKotlinDuration

class NavigationViewModel(
    internal val permission: SuspendPermissions,
    private val navigationController: NavigationController,
) : BaseCoroutineViewModel() {
    /**
     * Holds the most recent speech effect emitted, including Reset. The finish and out-of-route
     * generators check its flags so the same announcement is not repeated on consecutive fixes.
     */
    private var lastTextToSpeech: TextToSpeechViewEffect? = null

    /**
     * The running location observation. It is cancelled on restart, on stop and when the route is
     * finished.
     */
    internal var navigationJob: Job? = null

    //region TextToSpeech
    private val mutableTextToSpeechChannel = Channel<TextToSpeechViewEffect>(Channel.CONFLATED)
    val textToSpeechFlow: Flow<TextToSpeechViewEffect> = mutableTextToSpeechChannel.asFlow()

    private val mutableTextToSpeechLiveData = MutableLiveData<TextToSpeechViewEffect>()
    val textToSpeechLiveData: LiveData<TextToSpeechViewEffect> = mutableTextToSpeechLiveData
    //endregion

    //region Sound
    internal val mutableSoundEnabledLiveData = MutableLiveData<Boolean>()
    val soundEnabledLiveData: LiveData<Boolean> = mutableSoundEnabledLiveData
    //endregion

    //region TopPanel
    internal val mutablePanelStateLiveData = MutableLiveData<Boolean>()
    val panelStateLiveData: LiveData<Boolean> = mutablePanelStateLiveData
    //endregion

    //region Camera
    private val mutableCameraStateLiveData = MutableLiveData<CameraState>()
    val cameraStateLiveData: LiveData<CameraState> = mutableCameraStateLiveData
    //endregion

    //region State
    private val mutableViewStateData = MediatorLiveData<NavigationViewState>()
    val viewStateData: LiveData<NavigationViewState> = mutableViewStateData
    //endregion

    //region Navigation Status
    internal val mutableNavigationStateEvent = MutableLiveData<LifecycledObject<NavigationStatusViewEffect>>()
    val navigationStateEvent: LiveData<LifecycledObject<NavigationStatusViewEffect>> = mutableNavigationStateEvent
    //endregion

    internal var mutableResultData = MutableLiveData<NavigationViewResult>()

    init {
        // Starts from a default `NavigationViewState` and combines each new result with the
        // previous state, so state accumulates across results rather than being replaced.
        mutableViewStateData.scanMap(
            NavigationViewState(),
            mutableResultData,
            ::mapResultToState
        )
    }

    /**
     * Delegates the whole transition to the result type; the reducer here holds no logic of its
     * own.
     */
    private fun mapResultToState(lastState: NavigationViewState, result: NavigationViewResult): NavigationViewState {
        return result.toViewState(lastState)
    }

    /**
     * This function prevents changing [NavigationType].
     */
    fun disableChangingNavigationType() {
        launch {
            mutableResultData.postValue(NavigationViewResult.DisableChangingType)
        }
    }

    /**
     * This function allows changing [NavigationType].
     */
    fun enableChangingNavigationType() {
        launch {
            mutableResultData.postValue(NavigationViewResult.EnableChangingType)
        }
    }

    /**
     * This function allow starting navigation.
     * [permission] is used when observing live location.
     * [navigationType] is an optional value.
     */
    fun start(navigation: Navigation, navigationType: NavigationType? = null) {
        launch {
            // Cancels any earlier observation first, so two location streams never post results
            // concurrently.
            navigationJob?.cancel()
            // Shows the no-location state until the first fix arrives.
            mutableResultData.postValue(NavigationViewResult.NoLocation)

            mutableNavigationStateEvent.postEvent(NavigationStatusViewEffect.NavigationStarted)

            // Defaults only when the flag was never set, so a choice the user made before a
            // restart is kept.
            if (mutableSoundEnabledLiveData.value == null) {
                mutableSoundEnabledLiveData.postValue(true)
            }

            if (mutablePanelStateLiveData.value == null) {
                mutablePanelStateLiveData.postValue(true)
            }

            // Requests high accuracy, with updates every 2000 ms and no more often than every 1000
            // ms.
            val request = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(2 * 1000L).setFastestInterval(1 * 1000L)
            navigationJob = observeLocation(request, permission) { location ->
                val result = when (location) {
                    is LocationState.Success -> {
                        // Only latitude and longitude are passed; altitude from the fix is not
                        // used.
                        val result = navigation.updateLocation(
                            LatLngAlt.create(
                                location.location.latitude,
                                location.location.longitude
                            )
                        )

                        when(val navigationState = result.result){
                            is NavigationResult.Navigating -> {
                                val message = result.commandsAheadOfUser
                                // Speech is produced only for commands flagged important. Other
                                // commands update the view silently.
                                if(message.closestCommand?.isImportant == true){
                                    generateSoundEvent(result.commandsAheadOfUser.closestCommand)
                                }

                                // Durations are computed for foot, bike and car on every fix,
                                // whatever type is selected. `navigationType` may be null here.
                                NavigationViewResult.Navigating(
                                    navigationState.getDurationToEnd(NavigationTypes.foot).toKotlinDuration(),
                                    navigationState.getDurationToEnd(NavigationTypes.bike).toKotlinDuration(),
                                    navigationState.getDurationToEnd(NavigationTypes.car).toKotlinDuration(),
                                    navigationState.wholeDistanceToFinish,
                                    result.commandsAheadOfUser.closestCommand,
                                    result.commandsAheadOfUser.nextPois,
                                    location.location.speed.toDouble(),
                                    navigationType
                                )
                            }
                            is NavigationResult.Finished -> {
                                // Announces the finish, subject to the sound flag and the
                                // last-effect check.
                                generateFinishSoundEvent()
                                // Cancelling does not interrupt this non-suspending callback, so
                                // `Finished` is still posted below.
                                navigationJob?.cancel()
                                NavigationViewResult.Finished
                            }
                            is NavigationResult.OutOfRoute -> {
                                // The observation keeps running, so later fixes can return the
                                // state to `Navigating`.
                                generateOutOfRouteSoundEvent()
                                NavigationViewResult.OutOfRoute
                            }
                        }
                    }
                    // Location failures map one-to-one to view results, and no speech is produced
                    // for them.
                    LocationState.NoPermission -> NavigationViewResult.NoPermission
                    LocationState.LocationDisabled -> NavigationViewResult.LocationDisabled
                    LocationState.NoLocation -> NavigationViewResult.NoLocation
                }

                // The single exit point for every location outcome into the reducer.
                mutableResultData.postValue(result)
            }
        }
    }

    /**
     * This function set camera state to normal(without navigation).
     */
    fun setCameraNormalState() {
        mutableCameraStateLiveData.postValue(CameraState.Normal)
    }

    /**
     * This function set camera state to navigation type.
     */
    fun setCameraNavigationState() {
        mutableCameraStateLiveData.postValue(CameraState.Navigation)
    }

    fun stop() {
        launch {
            // Clearing the reference as well lets a later `start` see that no job is running.
            navigationJob?.cancel()
            navigationJob = null

            mutableNavigationStateEvent.postEvent(NavigationStatusViewEffect.NavigationFinished)

            // Reset is sent regardless of the sound setting, unlike the generators below. It also
            // becomes `lastTextToSpeech`.
            TextToSpeechViewEffectResult.Reset.textToSpeechViewEffect.let { textToSpeech ->
                mutableTextToSpeechLiveData.postValue(textToSpeech)
                mutableTextToSpeechChannel.send(textToSpeech)
                lastTextToSpeech = textToSpeech
            }

            // Puts the view into the finished state, the same way a completed route does.
            mutableResultData.postValue(NavigationViewResult.Finished)
        }
    }

    internal fun generateFinishSoundEvent() {
        launch {
            // Sound must be explicitly true; null, before `start` sets it, counts as off. The
            // finish effect is skipped when the last effect was already marked finished.
            if (soundEnabledLiveData.value == true &&
                (lastTextToSpeech == null || lastTextToSpeech?.isFinished == false)
            ) {
                TextToSpeechViewEffectResult.IsFinished.textToSpeechViewEffect.let { textToSpeech ->
                    mutableTextToSpeechLiveData.postValue(textToSpeech)
                    mutableTextToSpeechChannel.send(textToSpeech)
                    lastTextToSpeech = textToSpeech
                }
            }
        }
    }

    internal fun generateOutOfRouteSoundEvent() {
        launch {
            // Uses the same rule as the finish event but checks `isOutOfRoute`, so staying off
            // route across many fixes announces only once until another effect replaces the stored
            // one.
            if (soundEnabledLiveData.value == true &&
                (lastTextToSpeech == null || lastTextToSpeech?.isOutOfRoute == false)
            ) {
                TextToSpeechViewEffectResult.OutOfRoute.textToSpeechViewEffect.let { textToSpeech ->
                    mutableTextToSpeechLiveData.postValue(textToSpeech)
                    mutableTextToSpeechChannel.send(textToSpeech)
                    lastTextToSpeech = textToSpeech
                }
            }
        }
    }

    internal fun generateSoundEvent(command: ClosestCommand?) {
        launch {
            if (soundEnabledLiveData.value == true) {
                // A null command, or any command other than `NextCommand`, falls to the Reset
                // branch.
                if (command is NextCommand) {
                    TextToSpeechViewEffectResult.NewCommand(
                        command
                    ).textToSpeechViewEffect.let { textToSpeech ->
                        mutableTextToSpeechLiveData.postValue(textToSpeech)
                        mutableTextToSpeechChannel.send(textToSpeech)
                        lastTextToSpeech = textToSpeech
                    }
                } else {
                    TextToSpeechViewEffectResult.Reset.textToSpeechViewEffect.let { textToSpeech ->
                        mutableTextToSpeechLiveData.postValue(textToSpeech)
                        mutableTextToSpeechChannel.send(textToSpeech)
                        lastTextToSpeech = textToSpeech
                    }
                }
            }
        }
    }

    fun isNavigating(): Boolean {
        // Returns false while no state has been produced yet.
        return viewStateData.value?.isNavigating == true
    }

    fun enableSound() {
        mutableSoundEnabledLiveData.postValue(true)
    }

    fun disableSound() {
        mutableSoundEnabledLiveData.postValue(false)
    }

    fun showTopPanel() {
        mutablePanelStateLiveData.postValue(true)
    }

    fun hideTopPanel() {
        mutablePanelStateLiveData.postValue(false)
    }

    fun setNavigationType(navigationType: NavigationType) {
        // Goes through the reducer like the other results. Whether the type actually changes is
        // decided in `toViewState`.
        mutableResultData.postValue(NavigationViewResult.ChangeNavigationType(navigationType))
    }

    fun getNavigationType(): NavigationType {
        // Falls back to foot when no state exists yet or the state has no type.
        return viewStateData.value?.type ?: NavigationTypes.foot
    }

    override fun onCleared() {
        super.onCleared()

        // Releases the controller's service when the ViewModel is discarded.
        navigationController.closeService()
    }
}
