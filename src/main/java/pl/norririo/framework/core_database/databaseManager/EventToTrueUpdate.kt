/*
 * Turns a DatabaseEvent flow into a Boolean flow through EventToTrueUpdateCollector;
 * eventToTrueUpdate builds it for observeDatabaseUpdate after the finished filter.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventToTrueUpdate(private val source: Flow<DatabaseEvent>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EventToTrueUpdateCollector(collector, this))
    }
}

internal fun Flow<DatabaseEvent>.eventToTrueUpdate() = EventToTrueUpdate(this)
