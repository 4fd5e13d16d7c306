/*
 * Accumulates LiveData emissions into a running result: each new source value is folded with the
 * previous result, or with initialValue when there is none yet.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

fun <Result, MappedSource> MediatorLiveData<Result>.scanMap(initialValue: Result, source: LiveData<MappedSource>, function: (Result, MappedSource) -> Result) {
    addSource(source) { sourceValue ->
        val current = value ?: initialValue
        value = function(current, sourceValue)
    }
}

fun <T> MutableLiveData<T>.scan(initialValue: T, function: (T, T) -> T): LiveData<T> {
    var lastLiveDataValue: T? = null
    return Transformations.map(this) {
        // If function returns null, the next emission starts again from initialValue.
        val current = lastLiveDataValue ?: initialValue
        val result = function(current, it)
        lastLiveDataValue = result
        result
    }
}
