/*
 * Turns database cursor rows into setting entities: each row's serviceTask and value columns
 * become one key-value entry in the entity's customAttributes map.
 */
package pl.norririo.framework.guide.settings

import android.database.Cursor
import pl.norririo.framework.core_database.converterSystem.ConverterImpl
import pl.norririo.framework.guide.entities.SettingEntity

class SettingsConverter: ConverterImpl<SettingEntity>() {
    override fun createInstance(id: Int): SettingEntity {
       return SettingEntity()
    }

    override val columns: MutableList<String> get() = mutableListOf(
        "serviceTask",
        "value"
    )

    override fun convert(cursor: Cursor, entity: SettingEntity): Int {
        // The indexes follow the order of columns above, and an index of -1 is read as a missing
        // column, giving null.
        val serviceTask = if(indexes[0] != -1) cursor.getString(indexes[0]) else null
        val value = if(indexes[1] != -1) cursor.getString(indexes[1]) else null
        // A row lacking either value adds nothing, and a repeated serviceTask overwrites the
        // earlier value.
        if(serviceTask != null && value != null) {
            entity.customAttributes[serviceTask] = value
        }
        return 2
    }
}
