/*
 * Wraps a channel as a Flow, and folds a Flow into a MediatorLiveData's value.
 */
package pl.norririo.library.mvvm.architecture.flow

import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import pl.norririo.library.mvvm.architecture.liveData.suspendSet

/**
 * All collectors receive from one channel, so each element reaches only one of them.
 */
fun <T> Channel<T>.asFlow() =
    flow {
        emitAll(this@asFlow)
    }


suspend fun <Result, MappedSource> MediatorLiveData<Result>.scanMapFlow(
    initState: Result,
    source: Flow<MappedSource>,
    function: (Result, MappedSource) -> Result
) {
    source.collect {
        // A null value falls back to initState; with addition, initState 0 and source 1, 2, this
        // sets 1, then 3.
        suspendSet(function((value ?: initState), it))
    }
}
