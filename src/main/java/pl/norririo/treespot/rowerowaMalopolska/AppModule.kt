/*
 * Sets up the app's Koin dependency graph. It holds shared singletons for background work,
 * navigation and last-location lookup, the home screen's view model, and a qualified search engine
 * built from four search sources. The view model and the engine both pull repositories from the
 * container, so those repositories must be registered before HomeViewModel is resolved.
 */
package pl.norririo.treespot.rowerowaMalopolska

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.engine.SearchRepositoryAssembler
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.traseo.osmSearch.LastLocationProvider
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.screenSearch.ScreenSearchSource
import pl.norririo.treespot.guideCommon.article.repository.ArticleRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.source.ArticleSearchSource
import pl.norririo.treespot.guideCommon.search.source.PlaceSearchSource
import pl.norririo.treespot.guideCommon.search.source.TripSearchSource
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.rowerowaMalopolska.location.AndroidLastLocationProvider
import pl.norririo.treespot.rowerowaMalopolska.navigation.DefaultAppNavigationFactory
import pl.norririo.treespot.rowerowaMalopolska.service.AppServiceExecutor
import pl.norririo.treespot.rowerowaMalopolska.ui.home.HomeViewModel

object AppModule {
    /**
     * invoke lets callers write AppModule() to get the module, and each call builds a new Module
     * object.
     */
    operator fun invoke() = module {

        // single keeps one instance for the container's lifetime. bind also registers it under the
        // interface, so get<BackgroundTaskExecutor>() returns this same AppServiceExecutor.
        single { AppServiceExecutor() } bind BackgroundTaskExecutor::class
        single { DefaultAppNavigationFactory() } bind AppNavigationFactory::class

        viewModel {
            // The named("home") qualifier must match the factory below exactly, because a plain
            // get<SearchEngine>() would not resolve that definition.
            HomeViewModel(get<PlaceRepository>(), get<TripRepository>(), get<SearchEngine>(named("home")))
        }

        // Search engine used on the home screen
        factory<SearchEngine>(named("home")) {
            // factory builds a new engine on every resolution, so each HomeViewModel gets its own.
            // Each source is paired with a NumberLimit: 3 for places, articles and trips, and 5
            // for screen entries.
            SearchRepositoryAssembler()
                .withSource(PlaceSearchSource.Factory(placeRepository = get<PlaceRepository>()), NumberLimit.of(3))
                .withSource(
                    ArticleSearchSource.Factory(
                        articleRepository = get<ArticleRepository>(),
                        noPhoto = AppConstants.noPhoto
                    ), NumberLimit.of(3)
                )
                .withSource(TripSearchSource.Factory(tripRepository = get<TripRepository>()), NumberLimit.of(3))
                .withSource(ScreenSearchSource.Factory(), NumberLimit.of(5))
                .create()
        }

        // As with the executor, one shared instance is exposed under the LastLocationProvider
        // interface.
        single { AndroidLastLocationProvider() } bind LastLocationProvider::class
    }
}
