/*
 * Saves the planner table after the structure is created. The key (id, type) allows an item once
 * per planner type, and IF NOT EXISTS leaves an existing table and its rows untouched.
 */
package pl.norririo.framework.treespot_database.interferer

import pl.norririo.framework.core_database.databaseCreator.DatabaseCreator
import pl.norririo.framework.core_database.main.DatabaseInterferer

/**
 * The planner holds the user's own items, so it is not part of the structure asset: it is created
 * after the structure, only when missing, and keeps its rows across structure updates.
 */
object PlannerInterferer : DatabaseInterferer {
    override val type = DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED
    override val priority = 0

    override fun interfer(databaseCreator: DatabaseCreator) {
        databaseCreator.saveStructure(
            listOf("CREATE TABLE IF NOT EXISTS planner (id INTEGER NOT NULL, type TEXT NOT NULL, PRIMARY KEY (id, type))")
        )
    }
}
