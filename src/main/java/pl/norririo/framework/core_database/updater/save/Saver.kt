/*
 * Replaces the contents of the tables in a list of UpdateModel objects, all within one transaction
 * block on the writable database that ControlledDatabase opens. saveData sends the optional
 * receiver the shared TaskState. For each model it clears the table, reads the table's real column
 * names and hands every row to doSave. doSave keeps only the values whose structure name matches a
 * real column, then inserts them. Any failure is printed and rethrown out of the transaction
 * block.
 */
package pl.norririo.framework.core_database.updater.save

import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseUtils.delete
import pl.norririo.framework.core_database.databaseUtils.insertOrThrow
import pl.norririo.framework.core_database.databaseUtils.select
import pl.norririo.framework.core_database.databaseUtils.transaction
import pl.norririo.framework.core_database.updater.models.UpdateModel

class Saver(private val controlledDatabase: ControlledDatabase) {

    /**
     * One instance per Saver; the receiver gets this same object first, while the final report is
     * a copy.
     */
    private val saveTask = TaskState("Zapisywanie danych do bazy", 0)

    fun saveData(bodyList: List<UpdateModel>, enableWrite:Boolean = false, taskReceiver: ((TaskState)->Unit)? = null) {
        controlledDatabase.useWritableDatabase(enableWrite) {
            taskReceiver?.invoke(saveTask)
            it.transaction {
                bodyList.forEachIndexed { index, body ->
                    kotlin.runCatching {
                        delete(body.table)
                        // Read after the delete, so no rows come back, but the query still gives
                        // the table's current columns.
                        val currentColumns = select(body.table).exec { columnNames }
                        body.data.forEach { itt ->
                            doSave(itt, body, currentColumns, this)
                        }
                        // Uses index, not index + 1: with 4 models the calls are (0,4) through
                        // (3,4), and completion comes only from the copy sent at the end.
                        saveTask.setProgress(index, bodyList.size)
                        println("Saving task $saveTask")
                    }.onFailure {
                        println("got it! $it ${body.table}")
                        throw it
                    }
                }
            }
        }
        // Sent after the database block ends, reporting finished at 100.
        taskReceiver?.invoke(saveTask.copy(progress = 100, finished = true))
    }


    private fun doSave(itt: Array<Any?>, body: UpdateModel, columns: Array<String>, database: SQLiteDatabase) {
        val newBody = mutableListOf<Pair<String, Any?>>()
        // Each value is paired by position with structure[index]. With structure [id, name, extra]
        // and table columns id and name, only id and name are inserted.
        itt.forEachIndexed { index, item ->
            if (columns.contains(body.structure[index])) newBody.add(body.structure[index] to item)
            else println("Wrong schema. Skipping ${body.structure[index]}")
        }
        try {
            // A failed insert is rethrown, so one bad row stops the whole save.
            database.insertOrThrow(body.table, *newBody.toTypedArray())
        } catch (e: SQLException) {
            println("Something weird happend!")
            throw e
        }
    }

}
