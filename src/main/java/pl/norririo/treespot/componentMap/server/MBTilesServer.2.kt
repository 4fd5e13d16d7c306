package pl.norririo.treespot.componentMap.server

import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.Closeable

// Runs block on this resource, closing it also when the coroutine gets cancelled.
suspend inline fun <T : Closeable, R> T.useCancellably(crossinline block: (T) -> R): R =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { close() }
        // use closes the resource after block, even when block throws; the exception then
        // propagates out of the suspension.
        val result = use(block)
        // The onCancellation lambda closes again if cancellation races the resume, so close must
        // tolerate repeat calls.
        continuation.resume(result) { close() }
    }
