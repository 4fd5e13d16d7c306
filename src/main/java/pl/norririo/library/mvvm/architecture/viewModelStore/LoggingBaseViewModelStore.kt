/*
 * Adds logging to the base store's instance lifecycle hooks, so each view model creation and
 * removal is also reported.
 */
package pl.norririo.library.mvvm.architecture.viewModelStore

import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * [BaseViewModelStore] that logs when view model instances are created and removed.
 */
abstract class LoggingBaseViewModelStore<T : BaseCoroutineViewModel> : BaseViewModelStore<T>() {
    /**
     * this::class is the runtime subclass, so each concrete store logs under its own simple name;
     * lazy defers building the logger until the first hook call.
     */
    private val logger by lazy { ViewModelStoreLogger(this::class.java.simpleName) }

    override fun onInstanceCreated(newInstance: T, viewName: String) {
        // The base handling runs first, so nothing is logged if it throws.
        super.onInstanceCreated(newInstance, viewName)
        logger.logCreated(viewName)
    }

    override fun onInstanceRemoved(viewName: String) {
        super.onInstanceRemoved(viewName)
        logger.logRemoved(viewName)
    }
}
