/*
 * Request states at screen level; only FAILURE carries data, a message that may be null.
 */
package pl.norririo.library.state

/**
 * The state of a request as a screen shows it.
 */
sealed class ResponseState {
    object LOADING : ResponseState()
    object EMPTY : ResponseState()
    object SUCCESS : ResponseState()
    class FAILURE(val message: String?) : ResponseState()
}
