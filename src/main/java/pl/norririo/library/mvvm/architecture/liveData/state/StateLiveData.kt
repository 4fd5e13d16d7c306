/*
 * Helpers for LiveData that holds BoxedValue wrappers: the setters wrap each new state in a fresh
 * box, reads unwrap it with get, and the silent variants call change on the existing box instead
 * of assigning value.
 */
package pl.norririo.library.mvvm.architecture.liveData.state

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull

//BoxedValue
fun <Type> LiveData<BoxedValue<Type>>.observeStateSkipNull(lifecycleOwner: LifecycleOwner, onValue: (Type) -> Unit) = Transformations.map(this) { it.get() }
        .observeSkipNull(lifecycleOwner, onValue)

//Getter
val <T> LiveData<BoxedValue<T>>.currentValue: T?
    get() = value?.get()

//Change BoxedValue
fun <T> MutableLiveData<BoxedValue<T>>.setState(newValue: T) {
    this.value = BoxedValue(newValue)
}

fun <T> MutableLiveData<BoxedValue<T>>.postState(newValue: T) {
    this.postValue(BoxedValue(newValue))
}

fun <T> MutableLiveData<BoxedValue<T>>.changeWithoutNotifing(newValue: T) {
    // Nothing is assigned here, so this call triggers no dispatch, and it does nothing while value
    // is null.
    this.value?.change(newValue)
}

// Scan map
fun <Result, MappedSource> MediatorLiveData<BoxedValue<Result>>.stateScanMap(initialValue: Result, source: LiveData<MappedSource>, function: (Result, MappedSource) -> Result) {
    addSource(source) { sourceValue ->
        val current = currentValue ?: initialValue
        value = BoxedValue(function(current, sourceValue))
    }
}

fun <Result, MappedSource> MediatorLiveData<BoxedValue<Result>>.stateSilentScanMap(initialValue: Result, source: LiveData<MappedSource>, function: (Result, MappedSource) -> Result) {
    addSource(source) { sourceValue ->
        val current = currentValue ?: initialValue
        val result = function(current, sourceValue)
        // Until value holds a box, results are discarded and later emissions keep folding from
        // initialValue.
        value?.change(result)
    }
}
