/*
 * Builds a Koin module providing SavedTripsViewModel, with its repository resolved from the Koin
 * graph.
 */
package pl.norririo.treespot.savedTrips

import org.koin.android.viewmodel.dsl.viewModel
import org.koin.dsl.module

object SavedRoutesModule {

    operator fun invoke() = module {
        viewModel {
            SavedTripsViewModel(
                savedTripsRepository = get()
            )
        }
    }

}
