/*
 * Builds a Koin module for the map feature: a shared segment style decorator, a multi-source
 * search engine under the "map" qualifier, the map screens' view models and one tiles server. Two
 * view models resolve that engine by qualifier. Most other dependencies are resolved by type from
 * whatever modules are loaded alongside this one.
 */
package pl.norririo.treespot.componentMap.moduleConfiguration

import io.ktor.client.HttpClient
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.bikeRoute.ExampleBikeRouter
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelViewModel
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.AndroidLocationProvider
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.traseo.osmSearch.OsmRepository
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapFeatureViewModel
import pl.norririo.treespot.componentMap.cumulative.map.CumulativeMapViewModel
import pl.norririo.treespot.componentMap.cumulative.map.filter.poi.MapPoiFilterViewModel
import pl.norririo.treespot.componentMap.cumulative.map.filter.trip.MapTripFilterViewModel
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.MapWelcomeScreenViewModel
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.RouteInformationViewModel
import pl.norririo.treespot.componentMap.decorator.AppStyleDecorator
import pl.norririo.treespot.componentMap.defaultSearchSource.DefaultSearchSourceFactory
import pl.norririo.treespot.componentMap.osmSearchSorce.OsmSearchSourceFactory
import pl.norririo.treespot.componentMap.server.MBTilesServer
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.guideCommon.segment.style.decorator.StyledSegmentDecorator
import com.github.alvezo.coroutinePermission.CoroutinePermissions

object TrailNetworkMapModule {
    /**
     * Invoking the object, as TrailNetworkMapModule(), builds a new Module on each call.
     */
    operator fun invoke(): Module = module {
        // The bind makes a request for StyledSegmentDecorator return this same single
        // AppStyleDecorator.
        single { AppStyleDecorator() } bind StyledSegmentDecorator::class
        // As a factory, each injection gets a new engine. The OSM, place and trip sources are
        // capped with NumberLimit.of(6), while the default source uses NoLimit.
        factory<SearchEngine>(named("map")) {
            SearchRepositoryAssembler()
                .withSource(OsmSearchSourceFactory(get<OsmRepository>()), NumberLimit.of(6))
                .withSource(DefaultSearchSourceFactory(), NoLimit)
                .withSource(PlaceSearchSource.Factory(get()), NumberLimit.of(6))
                .withSource(TripSearchSource.Factory(get()), NumberLimit.of(6))
                .create()
        }
        viewModel {
            // The router is created here for each view model, using the container's HttpClient.
            CumulativeMapFeatureViewModel(get(), get<PlaceRepository>(), ExampleBikeRouter(get<HttpClient>()))
        }
        viewModel {
            // All four arguments are resolved by type, so each must have a matching definition
            // when the view model is created.
            CumulativeMapViewModel(get(), get(), get(), get())
        }
        viewModel {
            // The qualifier must match the engine's named("map") exactly, or an unqualified
            // SearchEngine is looked up instead.
            MapWelcomeScreenViewModel(get(named("map")))
        }

        viewModel {
            RouteInformationViewModel(get(), CoroutinePermissions.instance)
        }

        viewModel { MapPoiFilterViewModel(get()) }
        viewModel { MapTripFilterViewModel(get()) }
        viewModel {
            // Each top panel view model gets its own location provider, built with the fast
            // location request.
            val locationProvider =
                AndroidLocationProvider(LocationRequests.fastLocationRequest, CoroutinePermissions.instance)
            FindRouteTopPanelViewModel(
                get(named("map")), locationProvider
            )
        }

        // Single, so one server instance exists per Koin container.
        single { MBTilesServer() }
    }
}
