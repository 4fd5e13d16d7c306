/*
 * SQLiteOpenHelper whose file name and version come from a DatabaseConfiguration, with a raw query
 * helper and a main-thread check.
 */
package pl.norririo.framework.core_database.main

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import pl.norririo.framework.core_database.exception.QueryOnMainThreadException

/**
 * Opens the configured database file. Its tables are not made here: SimpleDatabaseCreator builds
 * them from the structure asset, so onCreate and onUpgrade have nothing to do.
 */
class TreespotDatabaseHelper(
    context: Context,
    databaseConfiguration: DatabaseConfiguration
) : SQLiteOpenHelper(
    context,
    databaseConfiguration.dataBaseName,
    null,
    databaseConfiguration.dataBaseVersion
) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * readableDatabase opens, or creates, the file on first use, so the first query also does that
     * disk work.
     */
    fun rawQuery(sql: String, args: Array<String>): Cursor = readableDatabase.rawQuery(sql, args)

    fun checkIfOnWorkerThread() {
        // Only the main looper's thread fails this check; a background thread without a looper
        // gets null from myLooper() and passes.
        if (Looper.myLooper() == Looper.getMainLooper())
            throw QueryOnMainThreadException("Executing query on Main thread is illegal!")
    }
}
