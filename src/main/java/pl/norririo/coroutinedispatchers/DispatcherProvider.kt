/*
 * Gathers the coroutine dispatchers in one object: IO for blocking work, main for the UI thread,
 * default for CPU work.
 */
package pl.norririo.coroutinedispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers that the code runs its coroutines on.
 */
object DispatcherProvider {
    val IO: CoroutineDispatcher = Dispatchers.IO
    val main: CoroutineDispatcher = Dispatchers.Main
    val default: CoroutineDispatcher = Dispatchers.Default
}
