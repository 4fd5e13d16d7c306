/*
 * Emits true for each incoming event whatever its type, so the resulting flow never emits false.
 */
package pl.norririo.framework.core_database.databaseManager

import kotlinx.coroutines.flow.FlowCollector

internal class EventToTrueUpdateCollector(
    private val collector: FlowCollector<Boolean>,
    private val owner: EventToTrueUpdate
) : FlowCollector<DatabaseEvent> {

    override suspend fun emit(value: DatabaseEvent) {
        collector.emit(true)
    }
}
