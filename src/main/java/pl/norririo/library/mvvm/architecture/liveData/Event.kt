/*
 * Sends one-off events through LiveData by wrapping each value in a ClearLifecycledObject.
 * Observers receive the value only when getObject() returns a non-null result. Null events are
 * dropped before they are wrapped.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.lifecycledObject.LifecycledObject

fun <T> LiveData<LifecycledObject<T>>.observeEvent(lifecycleOwner: LifecycleOwner, lambd: (T) -> Unit) {
    this.observe(lifecycleOwner) { lifecycledObject ->
        lifecycledObject.getObject()?.let(lambd)
    }
}

/**
 * postValue can be called from any thread, and delivery happens later on the main thread.
 */
fun <T> MutableLiveData<LifecycledObject<T>>.postEvent(event: T) {
    event?.let {
        this.postValue(ClearLifecycledObject(it))
    }
}

/**
 * This sets the value directly, so it must run on the main thread.
 */
fun <T> MutableLiveData<LifecycledObject<T>>.setEvent(event: T) {
    event?.let {
        this.value = ClearLifecycledObject(it)
    }
}

/**
 * Each source value is mapped with pairMapper. A null mapping sends no event.
 */
fun <T, R> MediatorLiveData<LifecycledObject<T>>.mapToEvent(source: LiveData<R>, pairMapper: (R) -> T) {
    this.addSource(source) { state ->
        pairMapper(state)?.let { pair ->
            this.setEvent(pair)
        }
    }
}
