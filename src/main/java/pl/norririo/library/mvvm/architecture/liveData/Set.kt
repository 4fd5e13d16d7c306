/*
 * Lets suspending code set a LiveData value by first switching to the main dispatcher.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider

suspend fun <T> MutableLiveData<T>.suspendSet(newValue: T) {
    withContext(DispatcherProvider.main) { value = newValue }
}
