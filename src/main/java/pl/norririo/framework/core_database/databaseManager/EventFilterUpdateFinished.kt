/*
 * Wraps a DatabaseEvent flow so each collection runs the source through
 * EventFilterUpdateFinishedCollector, keeping only UpdateFinished events; filterUpdateFinished
 * builds it for observeDatabaseUpdate.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterUpdateFinished(private val source: Flow<DatabaseEvent>) :
    Flow<DatabaseEvent> {

    override suspend fun collect(collector: FlowCollector<DatabaseEvent>) {
        source.collect(EventFilterUpdateFinishedCollector(collector, this))
    }
}

internal fun Flow<DatabaseEvent>.filterUpdateFinished() = EventFilterUpdateFinished(this)
