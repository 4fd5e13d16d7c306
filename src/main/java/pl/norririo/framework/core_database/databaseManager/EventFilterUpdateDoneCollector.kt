/*
 * Forwards UpdateFinished and UpdateNotNeeded events to the downstream collector and drops all
 * others, such as UpdateStarted or DatabasePopulated.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterUpdateDoneCollector(
    private val collector: FlowCollector<DatabaseEvent>,
    private val owner: EventFilterUpdateDone
) : FlowCollector<DatabaseEvent> {

    override suspend fun emit(value: DatabaseEvent) {
        if (value is DatabaseEvent.UpdateFinished || value is DatabaseEvent.UpdateNotNeeded) {
            collector.emit(value)
        }
    }
}
