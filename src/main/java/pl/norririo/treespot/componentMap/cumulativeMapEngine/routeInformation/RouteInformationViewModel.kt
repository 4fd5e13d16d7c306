/*
 * Holds the state of a route-information screen and turns user actions into one-time view effects.
 * The show and select methods send results into a conflated channel. A flow started in init folds
 * each result into a RouteInformationViewState through mapResultToViewState and publishes it to
 * viewStateLiveData. The action methods (navigation, GPX download, save, share) read the current
 * state back from viewStateLiveData and pick the RouteInformation for the selected route type.
 * Each posts an effect, and any Throwable becomes a matching error effect. These actions depend on
 * a state with a route description having been published first; without one, each ends in its
 * error effect.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutinePermission.staticPermission.SuspendPermissions
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.flow.asFlow
import pl.norririo.library.mvvm.architecture.flow.scanMapFlow
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteDescription
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteInformationCollection
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteType
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository

class RouteInformationViewModel(
    private val savedTripsRepository: SavedTripsRepository,
    private val permissions: SuspendPermissions,
) :
    BaseCoroutineViewModel() {
    /**
     * A conflated channel keeps only the newest unreceived result. If several sends arrive before
     * the collector reads them, the earlier ones are dropped, so a Loading sent just before a
     * RouteLoaded may never reach the state fold.
     */
    private val mutableResultData = Channel<RouteInformationViewResult>(Channel.CONFLATED)
    /**
     * Outcomes of actions travel here as posted events, separate from the state stream, so they
     * are not folded into RouteInformationViewState.
     */
    private val mutableViewEffect = MutableLiveData<LifecycledObject<RouteInformationViewEffect>>()
    val viewEffect: LiveData<LifecycledObject<RouteInformationViewEffect>> = mutableViewEffect

    private val mutableViewStateLiveData =
        MediatorLiveData<RouteInformationViewState>()
    val viewStateLiveData: LiveData<RouteInformationViewState> = mutableViewStateLiveData


    init {
        launch {
            // Results are combined with the previous state, starting from a default
            // RouteInformationViewState. The action methods below read the outcome of this fold
            // back from viewStateLiveData.
            mutableViewStateLiveData.scanMapFlow(
                RouteInformationViewState(),
                mutableResultData.asFlow(),
                ::mapResultToViewState
            )
        }
    }

    @VisibleForTesting
    fun mapResultToViewState(
        lastState: RouteInformationViewState,
        result: RouteInformationViewResult
    ): RouteInformationViewState {
        // The transition rules live in each result's toViewState, which receives the previous
        // state as input.
        return result.toViewState(lastState)
    }

    fun showLoading() {
        launch {
            // launch is needed only because send is a suspending call; on a conflated channel it
            // does not wait for the collector.
            mutableResultData.send(RouteInformationViewResult.Loading)
        }
    }

    fun showError(errorText: Text) {
        launch {
            mutableResultData.send(RouteInformationViewResult.Failure(errorText))
        }
    }

    fun showRouteInformationCollection(routeInformationCollection: RouteInformationCollection) {
        launch {
            mutableResultData.send(
                RouteInformationViewResult.RouteCollectionLoaded(
                    routeInformationCollection
                )
            )
        }
    }

    fun showRouteInformation(routeInformation: RouteInformation) {
        launch {
            mutableResultData.send(RouteInformationViewResult.RouteLoaded(routeInformation))
        }
    }

    /**
     * The selected type is what startNavigation, downloadGpxFile, saveRoute and shareRoute use to
     * choose one route out of a Collection description.
     */
    fun selectTouristBike() {
        launch {
            mutableResultData.send(RouteInformationViewResult.SelectRoute(RouteType.TOURIST))
        }
    }

    fun selectCityBike() {
        launch {
            mutableResultData.send(RouteInformationViewResult.SelectRoute(RouteType.CITY))
        }
    }

    fun selectMountainBike() {
        launch {
            mutableResultData.send(RouteInformationViewResult.SelectRoute(RouteType.MOUNTAIN))
        }
    }

    fun startNavigation() {
        launch {
            try {
                // This reads whatever state has been folded so far. A result sent but not yet
                // collected is not reflected here.
                val viewState = viewStateLiveData.value
                // A null state or null description throws here and ends in NavigationError below.
                val routeDescription = viewState?.routeDescription!!

                val routeInformation = when (routeDescription) {
                    is RouteDescription.Collection -> {
                        when (routeDescription.seleRouteType) {
                            RouteType.TOURIST -> routeDescription.information.tourist
                            RouteType.CITY -> routeDescription.information.city
                            RouteType.MOUNTAIN -> routeDescription.information.mountain
                            // UNKNOWN yields null, which then fails the check below in the same
                            // way as a missing route.
                            RouteType.UNKNOWN -> null
                        }
                    }
                    is RouteDescription.Single -> routeDescription.routeInformation
                }

                val routeTrace = routeInformation?.trace?.allPoints

                // Throws IllegalStateException when the trace is null or empty. Past this line the
                // compiler treats routeTrace as a non-empty, non-null list.
                check(!routeTrace.isNullOrEmpty())

                // For example, a three-point trace with no landmarks becomes a navigation with one
                // Finish landmark at the third point.
                val landmarks = routeInformation.landmarks

                // Without landmarks the route end becomes the only target
                val navigation = Navigation(
                    routePoints = routeTrace,
                    pointsOnRoute = landmarks.ifEmpty { listOf(Landmark.Finish(routeTrace.last())) }
                )
                mutableViewEffect.postEvent(
                    RouteInformationViewEffect.StartNavigation(navigation)
                )
            } catch (e: Throwable) {
                // Every failure above, whether a null state, a missing route or an empty trace,
                // produces this single effect.
                mutableViewEffect.postEvent(RouteInformationViewEffect.NavigationError)
            }
        }
    }

    fun downloadGpxFile() {
        launch {
            try {
                val viewState = viewStateLiveData.value
                val routeDescription = viewState?.routeDescription

                // Unlike startNavigation, a missing route for the selected type fails through !!.
                // UNKNOWN and a null description throw explicitly, and all three end as
                // DownloadGpxError.
                val routeInformation = when (routeDescription) {
                    is RouteDescription.Collection -> {
                        when (routeDescription.seleRouteType) {
                            RouteType.TOURIST -> routeDescription.information.tourist!!
                            RouteType.CITY -> routeDescription.information.city!!
                            RouteType.MOUNTAIN -> routeDescription.information.mountain!!
                            RouteType.UNKNOWN -> throw IllegalStateException()
                        }
                    }

                    is RouteDescription.Single -> routeDescription.routeInformation
                    null -> throw IllegalStateException()
                }

                val routeTrace = routeInformation.trace.allPoints
                // Both identity variants provide a name, which becomes the name carried by the GPX
                // effect.
                val routeName = when (val identifier = routeInformation.identifier) {
                    is RouteIdentity.Id -> identifier.name
                    is RouteIdentity.UUID -> identifier.name
                }

                // The permission is requested only after a route has been resolved, so a missing
                // route gives DownloadGpxError without any prompt. A refusal gives
                // FilePermissionDenied rather than an error.
                val result = if (permissions.requestExternalStorageWrite()) {
                    RouteInformationViewEffect.DownloadGpx(
                        points = routeTrace,
                        name = routeName
                    )
                } else {
                    RouteInformationViewEffect.FilePermissionDenied
                }

                mutableViewEffect.postEvent(result)
            } catch (e: Throwable) {
                mutableViewEffect.postEvent(RouteInformationViewEffect.DownloadGpxError)
            }
        }
    }

    fun saveRoute() {
        launch {
            try {
                val viewState = viewStateLiveData.value
                val routeDescription = viewState?.routeDescription

                // Route resolution here follows the same rules as downloadGpxFile, failing on a
                // null description, UNKNOWN type or missing route.
                val routeInformation = when (routeDescription) {
                    is RouteDescription.Collection -> {
                        when (routeDescription.seleRouteType) {
                            RouteType.TOURIST -> routeDescription.information.tourist!!
                            RouteType.CITY -> routeDescription.information.city!!
                            RouteType.MOUNTAIN -> routeDescription.information.mountain!!
                            RouteType.UNKNOWN -> throw IllegalStateException()
                        }
                    }

                    is RouteDescription.Single -> routeDescription.routeInformation
                    null -> throw IllegalStateException()
                }

                // TripSaved is posted only after this call returns; any exception it throws
                // becomes TripSaveError.
                savedTripsRepository.addFullRoute(routeInformation)

                mutableViewEffect.postEvent(RouteInformationViewEffect.TripSaved)
            } catch (e: Throwable) {
                mutableViewEffect.postEvent(RouteInformationViewEffect.TripSaveError)
            }
        }
    }

    /**
     * Unlike the other actions, this runs directly on the caller's thread without launching a
     * coroutine.
     */
    fun shareRoute() {
        try {
            // This stays UNKNOWN for a Single description; only a Collection overwrites it with
            // its selected type.
            var routeType = RouteType.UNKNOWN

            val viewState = viewStateLiveData.value
            val routeDescription = viewState?.routeDescription

            val routeInformation = when (routeDescription) {
                is RouteDescription.Collection -> {
                    routeType = routeDescription.seleRouteType

                    when (routeDescription.seleRouteType) {
                        RouteType.TOURIST -> routeDescription.information.tourist!!
                        RouteType.CITY -> routeDescription.information.city!!
                        RouteType.MOUNTAIN -> routeDescription.information.mountain!!
                        RouteType.UNKNOWN -> throw IllegalStateException()
                    }
                }

                is RouteDescription.Single -> routeDescription.routeInformation
                null -> throw IllegalStateException()
            }

            val routeIdentity = routeInformation.identifier
            // Id identities use their share URL as is. UUID identities build a URL from the route
            // type's tag, so a Single route with a UUID identity passes the tag of UNKNOWN.
            val uri = when (routeIdentity) {
                is RouteIdentity.Id -> routeIdentity.treespotShareUrl
                is RouteIdentity.UUID -> routeIdentity.getUrl(routeType.getTypeTag())
            }

            // Any failure in resolving the route or building the URL goes to ShareError instead.
            mutableViewEffect.postEvent(RouteInformationViewEffect.ShareRoute(uri))
        } catch (e: Throwable) {
            mutableViewEffect.postEvent(RouteInformationViewEffect.ShareError)
        }
    }
}
