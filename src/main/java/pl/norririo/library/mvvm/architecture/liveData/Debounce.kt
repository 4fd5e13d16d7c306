/*
 * Delays each value from a source LiveData and emits only the last one in a burst. Each new value
 * cancels the pending coroutine and starts a new wait of milis.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.coroutinedispatchers.DispatcherProvider

fun <T> LiveData<T>.debounce(coroutineScope: CoroutineScope, milis: Duration = 100.milliseconds): LiveData<T> {
    return MediatorLiveData<T>().also { data ->
        var debounceJob: Job? = null
        var lastValue: T? = null

        // Example with a 100 ms wait: values arriving at 0 ms and 50 ms cancel the first job. Only
        // the second value is posted, at about 150 ms.
        data.addSource(this) { element ->
            debounceJob?.cancel()
            lastValue = element
            debounceJob = coroutineScope.launch(DispatcherProvider.default) {
                delay(milis.inWholeMilliseconds)
                // postValue is used because the job runs on DispatcherProvider.default rather than
                // the caller's thread.
                data.postValue(lastValue)
            }
        }
    }
}
