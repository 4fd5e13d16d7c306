/*
 * Wraps a single Int loading value in an inline value class.
 */
package pl.norririo.library.mvvm.architecture.lce

@JvmInline
value class LoadingState(val loadingState: Int)
