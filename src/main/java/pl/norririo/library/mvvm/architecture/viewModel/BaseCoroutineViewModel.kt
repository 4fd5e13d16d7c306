/*
 * Bridges a ViewModel to the coroutine and lifecycle APIs. Coroutines launched here run in
 * viewModelScope's context. A registry owned by the view model is moved to RESUMED in init, so
 * LiveData observed with this as owner receives values until onCleared.
 */
package pl.norririo.library.mvvm.architecture.viewModel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * A ViewModel that is also a CoroutineScope and a LifecycleOwner, so it can launch work and observe
 * LiveData on its own. Its lifecycle is resumed from construction and destroyed in onCleared,
 * which also cancels every coroutine it launched.
 */
abstract class BaseCoroutineViewModel : ViewModel(), CoroutineScope, LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    init {
        // Set during construction, so observers added right after the view model is built are
        // active at once and receive values immediately.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    override fun onCleared() {
        super.onCleared()
        // Observers registered with this owner are removed once the lifecycle is destroyed.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }
}
