/*
 * Only the exception passed in is checked, not its cause chain, so a wrapped UnknownHostException
 * is not detected.
 */
package pl.norririo.library.httpClient.noInternetDetection

import java.net.ConnectException
import java.net.UnknownHostException

object NoInternetDetector {

    /**
     * A host that cannot be resolved or connected to is taken as no Internet connection.
     */
    fun isNoInternet(throwable: Throwable): Boolean =
        throwable is UnknownHostException || throwable is ConnectException
}
