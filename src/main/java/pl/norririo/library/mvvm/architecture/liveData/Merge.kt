/*
 * Forwards every value from either of two LiveData sources into one output, with the most recent
 * change winning.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <T> LiveData<T>.merge(liveData2: LiveData<T>): LiveData<T> {
    val data = MediatorLiveData<T>()

    data.addSource(this) {
        data.value = it
    }
    data.addSource(liveData2) {
        data.value = it
    }
    return data
}
