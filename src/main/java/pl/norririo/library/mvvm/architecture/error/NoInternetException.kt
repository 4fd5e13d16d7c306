package pl.norririo.library.mvvm.architecture.error

import android.content.Context

/**
 * Thrown when work that needs a connection is started without one; the message names the
 * component that found no connection.
 */
class NoInternetException(context: Context) :
    Exception("No internet connection in ${context.javaClass.simpleName}")
