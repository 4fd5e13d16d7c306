/*
 * Wraps LiveData.observe in lambda-taking helpers tied to a LifecycleOwner.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Null values are not passed to onValue, so it receives only non-null values.
 */
fun <T> LiveData<T>.observeSkipNull(lifecycleOwner: LifecycleOwner, onValue: (T) -> Unit) = this.observe(lifecycleOwner) {
    if(it != null){
        onValue(it)
    }
}

fun <T> LiveData<T>.observe(lifecycleOwner: LifecycleOwner, onValue: (T) -> Unit) = this.observe(lifecycleOwner, Observer{ value -> onValue(value) })
