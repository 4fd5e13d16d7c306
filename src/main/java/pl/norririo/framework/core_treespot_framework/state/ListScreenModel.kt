/*
 * Describes a list screen's load as one of three states that each map to a ResponseState: loading,
 * loaded data giving EMPTY or SUCCESS by list size, or a failure carrying the error's localized
 * message.
 */
package pl.norririo.framework.core_treespot_framework.state

import pl.norririo.library.state.ConvertibleToState
import pl.norririo.library.state.ResponseState

sealed class ListScreenModel<T>: ConvertibleToState {
    class InProgress<T> : ListScreenModel<T>() {
        override fun toState(): ResponseState {
            return ResponseState.LOADING
        }
    }

    data class Loaded<T>(val data: List<T>) : ListScreenModel<T>() {
        override fun toState(): ResponseState {
            return if (data.isEmpty()) ResponseState.EMPTY else ResponseState.SUCCESS
        }
    }

    data class Failure<T>(val error: Throwable) : ListScreenModel<T>() {
        /**
         * Logging happens on construction, so every Failure instance prints its trace once when it
         * is created.
         */
        init {
            error.printStackTrace()
            println("ERROR OCCURED! $error")
        }

        override fun toState(): ResponseState {
            return ResponseState.FAILURE(error.localizedMessage)
        }
    }
}
