/*
 * Turns map screen requests into one-shot effects that the view observes through effectData:
 * loaded route information, moves to a place, search result handling and bike route searches. Each
 * public method launches a coroutine in the view model's scope, does its loader, repository or
 * router work, and posts CumulativeFeatureViewEffect events into one LiveData. Nothing is returned
 * to callers directly. Route finding stores its job in a field whose setter cancels the previous
 * job, so a newer search stops an older one that is still running.
 */
package pl.norririo.treespot.componentMap.cumulative

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.bikeRoute.BikeRouter
import pl.norririo.framework.core.id.Id
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.android_utils_library.toDefaultString
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.loader.RouteInformationLoader
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.map.mapPoint.MapPoint
import pl.norririo.treespot.componentMap.cumulative.viewData.CumulativeFeatureViewEffect
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteInformationCollection
import pl.norririo.treespot.componentMap.mapRoute.MapRouteProvider
import pl.norririo.treespot.componentMap.osmSearchSorce.OsmSearchResult
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import java.util.Date

class CumulativeMapFeatureViewModel(
    private val tripDetailRepository: TripDetailRepository,
    private val placeRepository: PlaceRepository,
    private val bikeRouter: BikeRouter
) : BaseCoroutineViewModel() {
    /**
     * Only this class posts into the mutable holder; observers get the read-only effectData view
     * of the same object.
     */
    private var mutableEffectData = MutableLiveData<LifecycledObject<CumulativeFeatureViewEffect>>()
    val effectData: LiveData<LifecycledObject<CumulativeFeatureViewEffect>> = mutableEffectData

    fun loadRouteInformation(loader: RouteInformationLoader) {
        launch {
            // If the loader returns null, the coroutine ends and no effect is posted.
            val information = loader.load() ?: return@launch
            mutableEffectData.postEvent(CumulativeFeatureViewEffect.RouteInformationLoaded(information))
        }
    }

    fun moveToPlace(placeId: Id) {
        launch {
            // The raw Id is converted to an ItemId for the lookup; an unknown place posts nothing.
            val place = placeRepository.getPlace(ItemId.fromId(placeId)) ?: return@launch
            mutableEffectData.postEvent(CumulativeFeatureViewEffect.MoveToPosition(place.position))
        }
    }

    fun loadFromProvider(provider: MapRouteProvider, startNavigation: Boolean) {
        launch {
            // Unlike the other loaders here, the provider's result is posted with no null check,
            // together with the startNavigation flag.
            val route = provider.load()
            mutableEffectData.postEvent(
                CumulativeFeatureViewEffect.MapRouteLoaded(
                    route,
                    startNavigation
                )
            )
        }
    }

    fun resultSelected(result: SearchResult) {
        launch {
            // Results are dispatched by runtime type. OSM results show a POI at once, places are
            // looked up first and shown only if found, and trips are selected by id. Any other
            // result type posts nothing.
            if (result is OsmSearchResult) {
                mutableEffectData.postEvent(
                    CumulativeFeatureViewEffect.ShowMapPoint(MapPoint.Poi(result.locationResult))
                )
            } else if (result is SearchResultPlace) {
                createMapPoint(result.id)?.let {
                    mutableEffectData.postEvent(CumulativeFeatureViewEffect.ShowMapPoint(it))
                }
            } else if (result is SearchResultTrip) {
                mutableEffectData.postEvent(CumulativeFeatureViewEffect.SelectTrip(result.id))
            }
        }
    }

    /**
     * Returns null when the repository has no place for the id; otherwise it wraps the place as a
     * map point.
     */
    internal suspend fun createMapPoint(id: ItemId): MapPoint? {
        return placeRepository
            .getPlace(id)
            ?.let { place ->
                MapPoint.TreespotPlace(place)
            }
    }


    // FINDING ROUTE ==================================

    private var findingRouteJob: Job? = null
        set(value) {
            // Cancelling the old job before storing the new one means a second findRoute call
            // stops the first search, so only the latest search reports its outcome.
            field?.cancel()
            field = value
        }

    fun findRoute(routeSpecification: RouteSpecification) {
        findingRouteJob = launch {
            // The started event is posted before routing, so the view hears of the search even if
            // it later fails or is cancelled.
            mutableEffectData.postEvent(CumulativeFeatureViewEffect.LookingForRouteStarted)
            try {
                val foundedRoutes = bikeRouter
                    .findRoute(routeSpecification)
                    .routes
                    .mapValues { routeEntry ->
                        val foundedRoute = routeEntry.value
                        val name = createName(routeSpecification)
                        // A fresh random identity is made for each returned route entry. Its point
                        // list is start, then additional points, then end; for example start A,
                        // additional [B, C] and end D give [A, B, C, D].
                        val routeIdentity = RouteIdentity.generateRandomUUID(
                            name,
                            listOf(routeSpecification.startPoint) + routeSpecification.additionalPoints + routeSpecification.endPoint
                        )
                        RouteInformation(
                            identifier = routeIdentity,
                            photo = null,
                            trace = RouteTrace.single(routeIdentity, foundedRoute.trace.points),
                            description = "",
                            attributes = foundedRoute.attributes,
                            predictions = foundedRoute.predictions,
                            relatedPois = emptyList(),
                            landmarks = foundedRoute.landmarks
                        )

                    }
                val routeInformationCollection = RouteInformationCollection(foundedRoutes)
                // A router answer with no usable routes posts CouldNotFindRoute instead of a
                // success event.
                if (routeInformationCollection.isEmpty) {
                    mutableEffectData.postEvent(CumulativeFeatureViewEffect.CouldNotFindRoute)
                } else {
                    mutableEffectData.postEvent(
                        CumulativeFeatureViewEffect.LookingForRouteSucceeded(
                            routeInformationCollection
                        )
                    )
                }
            } catch (cancellation: CancellationException) {
                throw cancellation
            } catch (error: Throwable) {
                // Any other throwable lands here and posts a failure event; the cancellation
                // raised when a newer search replaces this one is rethrown above.
                error.printStackTrace()
                // The failure event carries the generic error_occurred string resource, not the
                // exception's message.
                mutableEffectData.postEvent(
                    CumulativeFeatureViewEffect.LookingForRouteFailed(
                        Text.Resource(R.string.error_occurred)
                    )
                )
            }
        }
    }

    /**
     * The name is "Trasa" followed by the current date formatted by toDefaultString, so it depends
     * only on when the call happens.
     */
    private fun createName(routeSpecification: RouteSpecification): String =
        "Trasa ${Date().toDefaultString()}"
}
