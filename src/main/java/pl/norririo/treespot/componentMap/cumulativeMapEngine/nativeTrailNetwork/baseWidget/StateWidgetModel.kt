/*
 * Keeps a widget's state as a StateFlow seeded with the default state, plus a stream of one-off
 * events. Subclasses call sendResult, and a coroutine started in init reduces each Result with
 * toViewState against the current state and emits the outcome. sendEvent pushes events to
 * eventFlow. Both send methods launch a coroutine, so callers never suspend.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.flow.EventChannel
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel

abstract class StateWidgetModel<State, Result : ViewResult<State>, Event>(
    defaultState: State, lifecycleOwner: LifecycleOwner
) : BaseWidgetModel(lifecycleOwner) {
    protected val mutableStateFlow: MutableStateFlow<State> = MutableStateFlow(defaultState)
    val stateFlow: StateFlow<State> = mutableStateFlow
    protected val mutableEventChannel = EventChannel<Event>()
    val eventFlow: Flow<Event> = mutableEventChannel.asFlow()
    /**
     * Created with no capacity, so each send waits until the reducer takes it, and results are
     * reduced one at a time.
     */
    protected val resultChannel = Channel<Result>()

    init {
        // Reduce every incoming result into the current state
        launch {
            resultChannel.consumeAsFlow().collect {
                // Reduces against the state current at that moment. StateFlow drops a new value
                // equal to the old one, so a reduction that changes nothing triggers no render.
                mutableStateFlow.emit(it.toViewState(stateFlow.value))
            }
        }
    }

    protected fun sendResult(result: Result) {
        launch {
            resultChannel.send(result)
        }
    }

    protected fun sendEvent(event: Event) {
        launch {
            mutableEventChannel.sendEvent(event)
        }
    }
}
