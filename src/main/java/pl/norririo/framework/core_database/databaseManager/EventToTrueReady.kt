/*
 * Turns a DatabaseEvent flow into a Boolean flow by collecting the source through
 * EventToTrueReadyCollector; eventToTrueReady builds it for observeDatabaseReady.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventToTrueReady(private val source: Flow<DatabaseEvent>) :
    Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EventToTrueReadyCollector(collector, this))
    }
}

internal fun Flow<DatabaseEvent>.eventToTrueReady() = EventToTrueReady(this)
