/*
 * Caches view models in a map keyed by view name. get builds a missing one with the lambda and
 * records it through onInstanceCreated; remove drops it through onInstanceRemoved.
 */
package pl.norririo.library.mvvm.architecture.viewModelStore

import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * Keeps one view model instance per view name, creating it on first request.
 */
abstract class BaseViewModelStore<T : BaseCoroutineViewModel> {

    private val instances = mutableMapOf<String, T>()

    fun get(viewName: String, create: () -> T): T =
        instances[viewName] ?: create().also { onInstanceCreated(it, viewName) }

    fun remove(viewName: String) {
        if (instances.containsKey(viewName)) {
            onInstanceRemoved(viewName)
        }
    }

    /**
     * An override must call super, or the instance is never cached and every get builds a new one.
     */
    open fun onInstanceCreated(newInstance: T, viewName: String) {
        instances[viewName] = newInstance
    }

    open fun onInstanceRemoved(viewName: String) {
        instances.remove(viewName)
    }
}
