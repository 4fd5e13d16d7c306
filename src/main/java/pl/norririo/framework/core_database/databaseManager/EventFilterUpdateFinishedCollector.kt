/*
 * Forwards only UpdateFinished events downstream. Unlike the update-done filter, it drops
 * UpdateNotNeeded, and it also drops UpdateStarted and DatabasePopulated.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.FlowCollector

internal class EventFilterUpdateFinishedCollector(
    private val collector: FlowCollector<DatabaseEvent>,
    private val owner: EventFilterUpdateFinished
) : FlowCollector<DatabaseEvent> {

    override suspend fun emit(value: DatabaseEvent) {
        if (value is DatabaseEvent.UpdateFinished) {
            collector.emit(value)
        }
    }
}
