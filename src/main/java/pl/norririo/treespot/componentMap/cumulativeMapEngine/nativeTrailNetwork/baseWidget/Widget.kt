/*
 * Drives the rendering for a StateWidgetModel. startRendering launches one collector that renders
 * states and one that resolves events, then calls start for subclass setup. Both collectors run
 * until the given scope is cancelled.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.nativeTrailNetwork.baseWidget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import pl.norririo.library.mvvm.architecture.result.ViewResult

abstract class Widget<State, Result : ViewResult<State>, Event>(
    protected val widgetModel: StateWidgetModel<State, Result, Event>
) {
    val eventFlow: Flow<Event> = widgetModel.eventFlow

    fun startRendering(coroutineScope: CoroutineScope) {
        with(coroutineScope) {
            launch {
                widgetModel.stateFlow
                    .distinctUntilChanged { state, newState ->
                        statesAreEquivalent(state, newState)
                    }
                    .collect {
                        it.renderState()
                    }
            }
            launch {
                widgetModel.eventFlow.collect {
                    it.resolveEvent()
                }
            }
            // Runs right after the launches, so the collectors may not yet be subscribed.
            start(coroutineScope)
        }
    }

    open fun statesAreEquivalent(state: State, newState: State): Boolean = state == newState

    abstract suspend fun State.renderState()

    open suspend fun Event.resolveEvent() {}

    open fun start(coroutineScope: CoroutineScope) {}

}
