/*
 * Builds the database structure from assets at construction, publishes the resulting state, then
 * runs an asset update and saves its update time when one is returned. Callers reach the helper by
 * queuing a callback (useDatabase, getDatabaseHelper) or through an Rx Single (queryDatabase), and
 * all of these wait for a state with dataReady. setDatabaseState is the only place currentState
 * changes: it emits the state and, when data is ready, drains the queue. The queue is guarded by
 * locking on databaseRunnables itself.
 */
package pl.norririo.framework.core_database.controlledDatabase

import android.app.Application
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Looper

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_database.databaseAssetsUpdater.DatabaseAssetsUpdater
import pl.norririo.framework.core_database.databaseAssetsUpdater.UpdateResponse
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.databaseCreator.SimpleDatabaseCreator
import pl.norririo.framework.core_database.databaseManager.AbstractDatabaseManager
import pl.norririo.framework.core_database.exception.QueryOnMainThreadException
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_database.updater.state.DatabaseState

class ControlledDatabase(
    val databaseConfiguration: DatabaseConfiguration,
    val databaseManager: AbstractDatabaseManager,
    databaseStructureChecker: DatabaseStructureChecker,
    application: Application
) {
    /**
     * Callbacks waiting for data readiness; they are added and drained only while holding this
     * list's lock.
     */
    private val databaseRunnables = mutableListOf<(TreespotDatabaseHelper) -> Unit>()

    val treespotDatabaseHelper = TreespotDatabaseHelper(application.applicationContext, databaseConfiguration)

    var currentState = DatabaseState()
        private set
    /**
     * A BehaviorSubject replays the latest state, so subscribers that arrive after init still see
     * the state set there.
     */
    private val currentStateSubject: Subject<DatabaseState> = BehaviorSubject.create<DatabaseState>()
    val currentStateEmitter = currentStateSubject as Observable<DatabaseState>

    init {
        val dataBaseCreationResult = SimpleDatabaseCreator(
            databaseConfiguration,
            treespotDatabaseHelper,
            databaseStructureChecker,
            application
        ).updateStructureFromAssets()
        println("Creating database ${databaseConfiguration.dataBaseName} and result is ${dataBaseCreationResult}")
        // Runs before the updater is built, so currentState already holds the creation result when
        // the updater receives this instance.
        setDatabaseState(dataBaseCreationResult)
        val updateResult = DatabaseAssetsUpdater(this, application).update()
        when (updateResult) {
            is UpdateResponse.Success -> {
                // Only a Success carrying a non-null timeModel is saved; Error and NotNeeded are
                // just logged below.
                updateResult.timeModel?.let {
                    println("Success! Updating time model ${it}")
                    databaseManager.saveUpdateTime(it)
                }
            }
            is UpdateResponse.Error -> { /*error*/
            }
            is UpdateResponse.NotNeeded -> { /*no update*/
            }
        }
        println("Updating database ${databaseConfiguration.dataBaseName} and result is ${updateResult}")
    }

    /**
     * dataReady passes every ready state, while structureReady completes after the first one.
     */
    val dataReady get() = currentStateEmitter.filter { it.dataReady }
    val structureReady get() = currentStateEmitter.filter { it.structureReady }.take(1)

    fun setDatabaseState(state: DatabaseState) {
        currentState = state
        currentStateSubject.onNext(state)
        // The drain runs on the caller's thread, so queued callbacks run wherever setDatabaseState
        // was called.
        if (state.dataReady) {
            this.onDatabaseReady(this.treespotDatabaseHelper)
        }
    }

    fun useDatabase(executor: (TreespotDatabaseHelper) -> Unit) {
        // The check and the add share the drain's lock, so a callback is never left behind. Not
        // ready: add returns true, queued is true, and the drain runs it later. Ready: the &&
        // short-circuits to false and it runs now.
        val queued = synchronized(databaseRunnables) { !currentState.dataReady && databaseRunnables.add(executor) }
        if (!queued) {
            // The main-thread check applies only to the immediate path, not to callbacks queued
            // earlier.
            if (Looper.myLooper() == Looper.getMainLooper()) throw QueryOnMainThreadException("Executing query on Main thread is illegal!")
            executor(treespotDatabaseHelper)
        }
    }

    suspend fun getDatabaseHelper(): TreespotDatabaseHelper =
        withContext(DispatcherProvider.IO) {
            // Resumes at once when ready; otherwise the continuation is resumed by whichever
            // thread drains the queue.
            suspendCoroutine { continuation ->
                synchronized(databaseRunnables) {
                    if (currentState.dataReady) {
                        continuation.resume(treespotDatabaseHelper)
                    } else {
                        databaseRunnables.add { helper -> continuation.resume(helper) }
                    }
                }
            }
        }

    fun useWritableDatabase(
        enableWriteAheadLoggin: Boolean = false,
        executor: (SQLiteDatabase) -> Unit
    ) {
        // Fails fast when called on a worker-thread violation, before the writable database is
        // opened.
        treespotDatabaseHelper.checkIfOnWorkerThread()
        val writableDb = treespotDatabaseHelper.writableDatabase
        if (enableWriteAheadLoggin) writableDb.enableWriteAheadLogging()
        executor(writableDb)
        if (enableWriteAheadLoggin) writableDb.disableWriteAheadLogging()
    }

    fun queryDatabase(executor: (TreespotDatabaseHelper) -> Cursor): Single<Cursor> {
        // The query runs inside map on the first ready state; firstOrError turns that into a
        // Single. If the state arrives later, map runs on the thread that emitted it, so the
        // main-thread check is still needed there.
        return dataReady.map {
            if (Looper.myLooper() == Looper.getMainLooper()) throw QueryOnMainThreadException("Executing query on Main thread is illegal!")
            executor(treespotDatabaseHelper)
        }
            .firstOrError().subscribeOn(Schedulers.io())
    }

    /**
     * Empties the queue, then runs the taken work in insertion order so nothing runs twice.
     */
    private fun onDatabaseReady(database: TreespotDatabaseHelper) {
        // Copy and clear under the lock, then run the callbacks outside it, so slow work does not
        // block useDatabase callers.
        val pending = synchronized(databaseRunnables) {
            databaseRunnables.toList().also { databaseRunnables.clear() }
        }
        pending.forEach { it(database) }
    }
}
