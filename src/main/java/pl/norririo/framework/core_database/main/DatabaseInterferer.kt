/*
 * Hook that a database configuration carries to run extra work with its DatabaseCreator. The type
 * chooses whether it runs before or after structure creation, and the priority orders it among the
 * others.
 */
package pl.norririo.framework.core_database.main

import android.content.Context
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.databaseCreator.DatabaseCreator

/**
 * Work a database configuration runs around structure creation, in ascending priority order.
 */
interface DatabaseInterferer {
    val type: Type
    val priority: Int

    fun interfer(databaseCreator: DatabaseCreator)

    enum class Type {
        BEFORE_STRUCTURE_CREATED,
        AFTER_STRUCTURE_CREATED
    }

    /**
     * Reads Core.appContext on every access, so it works only after the application has set that
     * field in onCreate.
     */
    companion object Memory {
        /**
         * The application context.
         */
        val context: Context
            get() = Core.appContext
    }
}
