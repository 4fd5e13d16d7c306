/*
 * Thrown by TreespotDatabaseHelper.checkIfOnWorkerThread when it is called on the main thread.
 */
package pl.norririo.framework.core_database.exception

class QueryOnMainThreadException(message: String) : IllegalStateException(message)
