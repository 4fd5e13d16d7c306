/*
 * Koin module that wires the saved-trips repositories. A TripsRepositoryController built on the
 * database repository is exposed as SavedTripsRepository. That singleton feeds an
 * AppRouteInformationRepository, which is exposed as RouteInformationRepository.
 */
package pl.norririo.treespot.savedTripsRepository

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.savedTripsDatabase.TripsDbRepository
import pl.norririo.treespot.savedTripsRepository.routeInformation.AppRouteInformationRepository
import pl.norririo.treespot.savedTripsRepository.routeInformation.RouteInformationRepository

object SavedRoutesRepositoryModule {
    /**
     * Invoking the object builds a fresh Module. Each single is created lazily on its first
     * request.
     */
    operator fun invoke(): Module = module {
        single {
            TripsRepositoryController(
                tripsDbRepository = get<TripsDbRepository>()
            )
        }.bind(SavedTripsRepository::class)

        // This resolves through the SavedTripsRepository binding above, so it shares the same
        // controller instance.
        single {
            AppRouteInformationRepository(
                get<TripDetailRepository>(),
                get<SavedTripsRepository>()
            )
        }.bind(RouteInformationRepository::class)
    }
}
