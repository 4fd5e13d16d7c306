/*
 * Suspending setter that assigns the LiveData value after switching to the main dispatcher
 * context.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider

suspend fun <T> MutableLiveData<T>.changeValue(value: T) {
    withContext(DispatcherProvider.main) { this@changeValue.value = value }
}
