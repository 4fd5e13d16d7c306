/*
 * Result of parsing a database JSON file: TreespotParser produces it, and callers tell the cases
 * apart with when.
 */
package pl.norririo.framework.core_database.updater

import pl.norririo.framework.core_database.updater.models.UpdateModel

/**
 * What a database JSON file held: structure statements, table data, or an error.
 */
sealed class DatabaseFetchResult {
    class SctructureFetchSuccess(val structure: List<String>) : DatabaseFetchResult()
    class DataFetchSuccess(val data: List<UpdateModel>) : DatabaseFetchResult()
    /**
     * Holds the exception that the parse caught.
     */
    class Error(val throwable: Throwable) : DatabaseFetchResult()
}
