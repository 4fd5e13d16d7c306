/*
 * Manages one app database chosen by a stored group id: initialize picks the matching
 * configuration, and currentDatabase or createDatabase builds a ControlledDatabase for it under a
 * name ending in "1". updateFromApi asks the subclass for the server's update time and lets
 * compareTime decide whether to download. If so, it saves the data through a Saver, records the
 * time and marks the database saved. Progress goes to the taskReceiver callback, while lifecycle
 * events go into one channel that the two observe flows filter and map to true. initialize must
 * run before any member that reads application, memory or foundDatabase.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import pl.norririo.framework.core.configuration.ModulesInitializator
import pl.norririo.framework.core.extensions.executeAsResponseModel
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.updater.TreespotDatabaseUpdater
import pl.norririo.framework.core_database.updater.models.UpdateModel
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.core_database.updater.save.Saver
import pl.norririo.library.mvvm.architecture.flow.EventChannel
import pl.norririo.library.state.ResponseModel

import retrofit2.Call
import retrofit2.Retrofit

/**
 * Database manager with methods for getting (current) database and updating database with new data.
 */
abstract class AbstractDatabaseManager(
    protected val coroutineScope: CoroutineScope,
    private val databaseStructureChecker: DatabaseStructureChecker
) : ModulesInitializator<DatabaseManagerInitializator> {

    lateinit var application: Application
    lateinit var configurations: List<DatabaseConfiguration>

    private lateinit var foundDatabase: DatabaseConfiguration
    /**
     * Null until currentDatabase or createDatabase first prepares a database; createDatabase
     * replaces it on every call.
     */
    private var nullableCurrentDatabase: ControlledDatabase? = null
    var wasUpdated: Boolean = false

    /**
     * Declared before the flows below because property initializers run in order and those flows
     * are built from this channel.
     */
    private val eventsChannel = EventChannel<DatabaseEvent>()
    val eventsFlow: Flow<DatabaseEvent> = eventsChannel.asFlow()

    /**
     * Emits true for each UpdateFinished only, while observeDatabaseReady also emits true for
     * UpdateNotNeeded, so it fires after a check that either saved new data or found none needed.
     */
    val observeDatabaseUpdate: Flow<Boolean> = eventsFlow.filterUpdateFinished().eventToTrueUpdate()
    val observeDatabaseReady: Flow<Boolean> = eventsFlow.filterUpdateDone().eventToTrueReady()

    /**
     * Create new database for the configuration found during initialization
     */
    fun createDatabase() {
        // Builds a fresh ControlledDatabase even if one already exists. The populated event is
        // sent from a launched coroutine, so collectors may see it after this method returns.
        nullableCurrentDatabase = prepareDatabase(foundDatabase, databaseStructureChecker)
        coroutineScope.launch {
            eventsChannel.sendEvent(DatabaseEvent.DatabasePopulated)
        }
    }

    /**
     * Created from application, so it must not be read before initialize assigns that field.
     */
    val memory by lazy { DatabaseManagerMemory(application) }

    /**
     * Initialize DatabaseManager object. Receive DatabaseManagerInitializator class as initializator object
     * @return DatabaseManager object
     * @throws RuntimeException if no configuration matches the current group id
     */
    override fun initialize(initializator: DatabaseManagerInitializator): AbstractDatabaseManager {
        application = initializator.app
        configurations = initializator.databaseConfigurations

        // application is assigned first because memory is created from it here. Example:
        // configurations with group ids 1 and 2 and a stored id of 3 make this throw.
        foundDatabase = configurations.firstOrNull { it.groupdId == memory.currentGroupId }
            ?: throw RuntimeException("Inconsistent in database configurations (check DatabaseConfiguration list from TreespotApplication)")

        return this
    }

    val currentDatabase: ControlledDatabase
        get() {
            // Prepares the database on first read from foundDatabase, so initialize must have run,
            // and later reads reuse the same instance.
            if (nullableCurrentDatabase == null) {
                nullableCurrentDatabase = prepareDatabase(foundDatabase, databaseStructureChecker)
            }
            return nullableCurrentDatabase!!
        }

    val baseUrl: String by lazy {
        // The configuration of the stored group, as in initialize. Computed once, so a later
        // switchDatabaseGroup does not change it.
        configurations.first { it.groupdId == memory.currentGroupId }.baseUrl
    }

    val lastUpdateTime: Long get() = memory.lastModifiedTime

    fun switchDatabaseGroup(groupId: Int) {
        // Only the stored id changes. foundDatabase and an already prepared currentDatabase keep
        // the old group until initialize runs again, and baseUrl keeps it for good once read.
        memory.currentGroupId = groupId
    }

    private fun addSufixToName(dataBaseName: String, suffix: String): String {
        var mutableName = dataBaseName

        // Example: "trees.db" and "trees" both become "trees1.db". replace drops every ".db" in
        // the name, not only the final one.
        if (mutableName.endsWith(".db"))
            mutableName =mutableName.replace(".db", "")

        return "$mutableName$suffix.db"
    }

    private fun prepareDatabase(
        foundDatabase: DatabaseConfiguration,
        databaseStructureChecker: DatabaseStructureChecker
    ): ControlledDatabase {
        // The copy differs only in its name, and memory flags written in setCompletedState use
        // this suffixed name.
        val mutableDatabase = foundDatabase.copy(
            dataBaseName = addSufixToName(foundDatabase.dataBaseName, "1")
        )

        return createDatabase(mutableDatabase, databaseStructureChecker)
    }

    private fun createDatabase(
        foundConfiguration: DatabaseConfiguration,
        databaseStructureChecker: DatabaseStructureChecker
    ): ControlledDatabase {
        return ControlledDatabase(
            foundConfiguration,
            this,
            databaseStructureChecker,
            application
        )
    }

    fun updateFromApi(
        taskReceiver: (TaskState) -> Unit,
        retrofit: Retrofit
    ): Boolean {
        // UpdateStarted is sent before any network work, even if the steps below then throw.
        coroutineScope.launch {
            eventsChannel.sendEvent(DatabaseEvent.UpdateStarted)
        }

        taskReceiver(TreespotDatabaseUpdater.updateCheckTask)

        // Reading currentDatabase here prepares the database if it was not built yet.
        val databaseSaver = Saver(currentDatabase)

        val responseTime = fetchUpdateTime(retrofit).executeAsResponseModel()

        // An InProgress time response returns false with no further task or event. Failure
        // rethrows its error to the caller after UpdateStarted was already sent.
        return when (responseTime) {
            is ResponseModel.InProgress -> {
                false
            }
            is ResponseModel.Success -> {
                updateDatabase(
                    taskReceiver,
                    responseTime.data,
                    databaseSaver,
                    retrofit
                )
            }
            is ResponseModel.Failure -> {
                throw responseTime.error
            }
        }
    }

    private fun updateDatabase(
        taskReceiver: (TaskState) -> Unit,
        data: UpdateTimeModel,
        saver: Saver,
        retrofit: Retrofit
    ): Boolean {
        val needUpdate = compareTime(data)

        if (needUpdate) {
            taskReceiver(TreespotDatabaseUpdater.downloadTask)

            val responseUpdateJson =
                fetchData(retrofit)

            // InProgress here saves nothing and sends no event, yet the method still returns true.
            when (responseUpdateJson) {
                is ResponseModel.InProgress -> {}
                is ResponseModel.Success -> {
                    // Data is saved before the update time, so if saveData throws, saveUpdateTime
                    // is never reached and the stored time stays the previous one.
                    saver.saveData(
                        responseUpdateJson.data,
                        true,
                        taskReceiver
                    )

                    saveUpdateTime(data)
                    setCompletedState()
                    notifyDatabaseUpdated()

                    coroutineScope.launch {
                        eventsChannel.sendEvent(DatabaseEvent.UpdateFinished)
                    }
                }
                is ResponseModel.Failure -> {
                    throw responseUpdateJson.error
                }
            }

        } else {
            taskReceiver(TreespotDatabaseUpdater.updateNotNeededTask)

            coroutineScope.launch {
                eventsChannel.sendEvent(DatabaseEvent.UpdateNotNeeded)
            }
        }

        // True means compareTime asked for new data, not that data was saved.
        return needUpdate
    }

    abstract fun fetchUpdateTime(retrofit: Retrofit): Call<UpdateTimeModel>

    @Throws(IOException::class)
    abstract fun fetchData(retrofit: Retrofit): ResponseModel<List<UpdateModel>>

    abstract fun compareTime(timeModel: UpdateTimeModel): Boolean

    abstract fun saveUpdateTime(timeModel: UpdateTimeModel)

    abstract fun notifyDatabaseUpdated()

    /**
     * Marks both data and structure as saved under the suffixed name, e.g. "trees1.db". wasUpdated
     * is set only here and never reset in this class.
     */
    private fun setCompletedState() {
        memory.setDatabaseDataSaved(currentDatabase.databaseConfiguration.dataBaseName, true)
        memory.setDatabaseStructureSaved(currentDatabase.databaseConfiguration.dataBaseName, true)
        currentDatabase.setDatabaseState(TreespotDatabaseUpdater.successState)
        wasUpdated = true
    }
}
