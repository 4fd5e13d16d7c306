/*
 * Outcome of a database update: success with the server's update times (which may be null),
 * failure with an optional cause, or no update needed.
 */
package pl.norririo.framework.core_database.databaseAssetsUpdater

import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

sealed class UpdateResponse {
    class Success(val timeModel: UpdateTimeModel?) : UpdateResponse()
    class Error(val throwable: Throwable? = null) : UpdateResponse()
    object NotNeeded : UpdateResponse()
}
