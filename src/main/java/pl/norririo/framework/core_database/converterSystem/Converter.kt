/*
 * Cursor-to-entity contract: many rows to a list, or the rows of one result to one entity.
 */
package pl.norririo.framework.core_database.converterSystem

import android.database.Cursor
import pl.norririo.library.baseEntity.Entity

/**
 * Turns query rows into entities; both functions read the cursor to its end and close it.
 */
interface Converter<T : Entity> {
    fun fastConvertToList(cursor: Cursor): List<T>
    fun convertSingle(cursor: Cursor): T
}
