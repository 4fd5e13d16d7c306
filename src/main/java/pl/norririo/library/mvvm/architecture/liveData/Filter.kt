/*
 * Builds filtered views of a LiveData, keeping only values that match a predicate or a type.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

/**
 * Each new source value replaces the previous inner liveData block through switchMap. If the
 * predicate has not finished when a newer value arrives, the older value is never emitted.
 */
suspend fun <T> MutableLiveData<T>.suspendFilter(function: suspend (T) -> Boolean): LiveData<T> {
    return Transformations.switchMap(this) {
        liveData {
            if(function(it)){
                emit(it)
            }
        }
    }
}

/**
 * A rejected value leaves the last accepted value in place.
 */
fun <T> MutableLiveData<T>.filter(function: (T) -> Boolean): LiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()

    mediatorLiveData.addSource(this) {
        val satisfy = function(it)
        if (satisfy) {
            mediatorLiveData.value = it
        }
    }
    return mediatorLiveData
}

/**
 * The type check uses a reified safe cast, so values of other types are skipped. Matches are
 * posted, so they arrive asynchronously.
 */
inline fun <reified T> LiveData<*>.classFilter(): LiveData<T> {
    val mediatorLiveData = MediatorLiveData<T>()
    mediatorLiveData.addSource(this) {
        (it as? T)?.let { value ->
            mediatorLiveData.postValue(value)
        }
    }
    return mediatorLiveData
}
