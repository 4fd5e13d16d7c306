/*
 * Wraps a Throwable to classify a request failure as lost connectivity or coroutine cancellation
 * and to give a short display text.
 */
package pl.norririo.library.mvvm.architecture.error

import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.jvm.JvmInline

@JvmInline
value class RequestFailure(val error: Throwable) {

    val noInternetConnection: Boolean
        get() = error is UnknownHostException || error is NoInternetException

    val userFriendlyMessage
        get() = message()

    val coroutineCancellation: Boolean
        get() = error is CancellationException

    private fun message(): String {
        // Prints the trace on every read of userFriendlyMessage, since the message is recomputed
        // each time.
        error.printStackTrace()

        return when (error) {
            is UnknownHostException -> "No internet connection"
            else -> "Error occured"
        }
    }
}
