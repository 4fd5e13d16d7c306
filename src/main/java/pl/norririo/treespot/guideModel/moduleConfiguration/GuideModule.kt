/*
 * Builds the Koin module for the guide screens. Each place and trip view model is declared as a
 * view model factory, and its repositories are looked up in the graph with get(), while the
 * permission helper and the fast location request are passed in directly. One sensor-driven
 * rotation controller is shared under its interface so the user-location view model can receive
 * it, and the in-memory database manager is registered as the provider of the database update
 * time.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import com.github.alvezo.coroutinePermission.CoroutinePermissions
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.mapButtonsLibrary.userLocation.FollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.SensorFollowRotationController
import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationViewModel
import pl.norririo.treespot.commonModel.LocationRequests
import pl.norririo.treespot.guideModel.place.detail.PlaceDetailViewModel
import pl.norririo.treespot.guideModel.place.list.PlaceListViewModel
import pl.norririo.treespot.guideModel.place.modifier.PlaceModifiersViewModel
import pl.norririo.treespot.guideModel.trip.detail.TripDetailFeatureViewModel
import pl.norririo.treespot.guideModel.trip.detail.content.TripContentViewModel
import pl.norririo.treespot.guideModel.trip.detail.map.TripMapViewModel
import pl.norririo.treespot.guideModel.trip.list.TripListViewModel
import pl.norririo.treespot.guideModel.trip.modifier.TripModifiersViewModel

object GuideModule {
    /**
     * Each call to GuideModule() builds a fresh Module with its own set of definitions.
     */
    operator fun invoke(): Module {
        return module {

            // A viewModel definition gives each ViewModelStore owner its own instance, and that
            // instance survives configuration changes. Every get() here needs a repository
            // declared in some loaded module, or resolution fails when the view model is first
            // requested.
            viewModel {
                PlaceModifiersViewModel(
                    modifierRepository = get()
                )
            }
            viewModel {
                TripModifiersViewModel(
                    categoryRepository = get(),
                    modifierRepresentationRepository = get()
                )
            }
            viewModel {
                PlaceListViewModel(
                    placeRepository = get(),
                    categoryRepository = get()
                )
            }
            viewModel {
                TripListViewModel(
                    tripRepository = get(),
                    categoryRepository = get(),
                    routeInformationRepository = get()
                )
            }
            viewModel {
                PlaceDetailViewModel(
                    placeRepository = get()
                )
            }
            viewModel {
                TripDetailFeatureViewModel(
                    tripRepository = get(),
                    suspendPermissions = CoroutinePermissions.instance
                )
            }
            viewModel {
                TripContentViewModel(
                    suspendPermissions = CoroutinePermissions.instance
                )
            }
            viewModel {
                TripMapViewModel()
            }
            // bind registers this single instance under FollowRotationController as well, and that
            // is the type the get() for followRotationController below resolves to.
            single {
                SensorFollowRotationController(
                    permissions = CoroutinePermissions.instance,
                    locationRequest = LocationRequests.fastLocationRequest
                )
            } bind FollowRotationController::class
            viewModel {
                UserLocationViewModel(
                    permissions = CoroutinePermissions.instance,
                    followRotationController = get(),
                    locationRequest = LocationRequests.fastLocationRequest
                )
            }
            // The memory manager is kept as one shared instance and can be resolved by the
            // DatabaseUpdateTime type.
            single {
                TreespotDatabaseManager.memory
            } bind DatabaseUpdateTime::class
        }
    }
}
