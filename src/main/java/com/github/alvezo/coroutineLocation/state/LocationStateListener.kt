/*
 * Receives each location state a strategy delivers, one call per state.
 */
package com.github.alvezo.coroutineLocation.state

interface LocationStateListener {
    fun onNewState(state: LocationState)
}
