/*
 * This type lets callers tell a server that answered badly (ServerError) apart from a request that
 * never completed (Failure, which wraps the exception).
 */
package pl.norririo.framework.core_treespot_framework.update

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.library.mvvm.architecture.error.RequestFailure

/**
 * Answer of the update time request: the server's times, a server error, or a failed request.
 */
sealed class UpdateTimeResponse {
    class Success(val updateTimeModel: UpdateTimeModel) : UpdateTimeResponse()

    object ServerError : UpdateTimeResponse()

    class Failure(val requestFailure: RequestFailure) : UpdateTimeResponse()
}
