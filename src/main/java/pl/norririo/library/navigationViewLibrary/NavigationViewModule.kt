/*
 * Registers the navigation view's Koin dependencies: a view model built from the shared
 * CoroutinePermissions instance plus an injected dependency, and one controller exposed as
 * NavigationController.
 */
package pl.norririo.library.navigationViewLibrary

import com.github.alvezo.coroutinePermission.CoroutinePermissions
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.library.navigationViewLibrary.controller.AppNavigationController
import pl.norririo.library.navigationViewLibrary.controller.NavigationController

object NavigationViewModule {

    /**
     * Each call builds a new Module, so callers write NavigationViewModule() to load it.
     */
    operator fun invoke(): Module {
        return module {
            viewModel { NavigationViewModel(CoroutinePermissions.instance, get()) }
            single { AppNavigationController() } bind NavigationController::class
        }
    }
}
