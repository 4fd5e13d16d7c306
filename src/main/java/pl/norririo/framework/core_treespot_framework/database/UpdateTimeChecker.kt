/*
 * Checks whether the downloaded databases are current by comparing update times.
 */
package pl.norririo.framework.core_treespot_framework.database

import pl.norririo.framework.core_database.databaseManager.DatabaseUpdateTime
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel

/**
 * Compares the server's update times with the saved ones, the same four times the database
 * manager compares before an update; a missing server value counts as 0.
 */
class UpdateTimeChecker {

    /**
     * Returns true only when all four times match; the bus, quest and trash times are not
     * compared. Example: a saved route time of 100 against a server time of 120 gives false, while
     * a null server time against a saved 0 counts as equal.
     */
    fun checkIfDatabasesAreUpToDate(
        updateTimeModel: UpdateTimeModel,
        databaseUpdateTime: DatabaseUpdateTime
    ): Boolean = with(updateTimeModel) {
        (lastModifiedTime ?: 0L) == databaseUpdateTime.lastModifiedTime
                && (lastModifiedStoreTime ?: 0L) == databaseUpdateTime.lastModifiedStoreTime
                && (lastModifiedContentTime ?: 0L) == databaseUpdateTime.lastModifiedContentTime
                && (lastModifiedRouteTime ?: 0L) == databaseUpdateTime.lastModifiedRouteTime
    }
}
