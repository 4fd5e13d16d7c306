/*
 * Reducer contract: each result maps the previous state to the next one.
 */
package pl.norririo.library.mvvm.architecture.result

/**
 * A result that knows how to fold itself into the previous view state.
 */
interface ViewResult<State> {
    fun toViewState(lastState: State): State
}
