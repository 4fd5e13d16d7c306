/*
 * Reads a single column, planner.type, and matches its text against each PlannerType's text. The
 * method returns position 1.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.guide.entities.Planner
import pl.norririo.framework.treespot_database.types.PlannerType

/**
 * Converter for the [Planner] entity; a type no [PlannerType] stores leaves the default.
 */
class PlannerConverter : ConverterImpl<Planner>() {

    override val columns: MutableList<String>
        get() = mutableListOf("planner.type")

    override fun createInstance(id: Int) = Planner(id)

    override fun convert(cursor: Cursor, entity: Planner) = with(cursor) {
        var columnIndex = 0
        // Each row does a linear search over all constants. Text that matches no constant leaves
        // the type unchanged.
        indexes[columnIndex++]
            .takeIfNotDefaultIndex { index ->
                PlannerType.values().find { it.text == getString(index) }?.let { entity.type = it }
            }

        columnIndex
    }
}
