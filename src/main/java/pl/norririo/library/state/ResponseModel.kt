/*
 * Models a request's lifecycle as three cases that callers match with when.
 */
package pl.norririo.library.state

/**
 * The result of a request: still in progress, its data, or the error it failed with.
 */
sealed class ResponseModel<out T> {
    /**
     * Typed as Nothing, so one shared object serves a model of any T.
     */
    object InProgress : ResponseModel<Nothing>()
    class Success<T>(val data: T) : ResponseModel<T>()
    class Failure(throwable: Throwable) : ResponseModel<Nothing>() {
        val error: Throwable = throwable
    }
}
