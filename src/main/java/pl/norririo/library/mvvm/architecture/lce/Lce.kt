/*
 * Models one request's state as one of three cases: loading with a LoadingState, content carrying
 * the result, or an error carrying a RequestFailure.
 */
package pl.norririo.library.mvvm.architecture.lce

import pl.norririo.library.mvvm.architecture.error.RequestFailure

sealed class Lce<T> {
    class Loading<T>(val loadingState: LoadingState = LoadingState(-1)) : Lce<T>()
    class Content<T>(val content: T) : Lce<T>()
    class Error<T>(val failure: RequestFailure, val message: String = failure.userFriendlyMessage) : Lce<T>()
}
