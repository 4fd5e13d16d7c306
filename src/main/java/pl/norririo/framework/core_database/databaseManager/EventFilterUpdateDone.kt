/*
 * Wraps a DatabaseEvent flow so each collection passes the source through
 * EventFilterUpdateDoneCollector, which keeps only the events it accepts; filterUpdateDone builds
 * it.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterUpdateDone(private val source: Flow<DatabaseEvent>) :
    Flow<DatabaseEvent> {

    override suspend fun collect(collector: FlowCollector<DatabaseEvent>) {
        source.collect(EventFilterUpdateDoneCollector(collector, this))
    }
}

internal fun Flow<DatabaseEvent>.filterUpdateDone() = EventFilterUpdateDone(this)
