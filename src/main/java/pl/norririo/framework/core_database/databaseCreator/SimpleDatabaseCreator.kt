/*
 * Builds a database's structure from an SQL asset file and tracks per-database flags in
 * DatabaseManagerMemory. When memory already reports the configured name and version, parsing is
 * skipped unless forced. Interferers of the BEFORE type run first, and those of the AFTER type run
 * once the structure exists. A new structure has its SQL checked as one joined string and then
 * executed statement by statement on the writable database inside a transaction.
 */
package pl.norririo.framework.core_database.databaseCreator

import android.app.Application

import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.databaseManager.DatabaseManagerMemory
import pl.norririo.framework.core_database.databaseUtils.transaction
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult
import pl.norririo.framework.core_database.updater.state.DatabaseState

class SimpleDatabaseCreator(
    private val databaseConfiguration: DatabaseConfiguration,
    private val treespotDatabaseHelper: TreespotDatabaseHelper,
    private val databaseStructureChecker: DatabaseStructureChecker,
    application: Application
) : DatabaseCreator {

    /**
     * Read by the skip check and written after every parse, successful or not.
     */
    private val memory = DatabaseManagerMemory(application)

    fun updateStructureFromAssets(
        fileName: String = databaseConfiguration.databaseStructureFile,
        force: Boolean = false
    ): DatabaseState {

        // Runs on every call, including calls that end up skipping the structure.
        executeInterferers(DatabaseInterferer.Type.BEFORE_STRUCTURE_CREATED)

        // For example, force=false while memory holds the configured version returns (true, stored
        // data flag) without touching the asset file.
        if (!force && memory.isLatestDatabaseStructure(
                dataBaseName = databaseConfiguration.dataBaseName,
                dataBaseVersion = databaseConfiguration.dataBaseVersion
            )
        ) {
            executeInterferers(DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED)
            return DatabaseState(
                true,
                memory.isDatabaseDataSaved(databaseConfiguration.dataBaseName)
            )
        }

        // Assets come from DatabaseApplication.application, not from the application passed to the
        // constructor.
        val sctructureJson = AssetsReader(
            DatabaseApplication.application.assets
        ).read(fileName)

        return when (val parseResult = TreespotParser.parseToStructure(sctructureJson)) {
            is DatabaseFetchResult.SctructureFetchSuccess -> {
                saveStructure(parseResult.structure)
                memory.apply {
                    setDatabaseStructureSaved(databaseConfiguration.dataBaseName, true)
                    // A freshly written structure has no data yet, so the data flag and
                    // lastModifiedTime are reset.
                    setDatabaseDataSaved(databaseConfiguration.dataBaseName, false)
                    setDatabaseVersion(
                        databaseConfiguration.dataBaseName,
                        databaseConfiguration.dataBaseVersion
                    )
                    lastModifiedTime = 0L
                }
                executeInterferers(DatabaseInterferer.Type.AFTER_STRUCTURE_CREATED)
                // Data is reported not ready, so a later data import is needed.
                DatabaseState(true, false)
            }
            is DatabaseFetchResult.Error -> {
                // Both flags are cleared and the AFTER interferers do not run on a failed parse.
                memory.apply {
                    setDatabaseStructureSaved(databaseConfiguration.dataBaseName, false)
                    setDatabaseDataSaved(databaseConfiguration.dataBaseName, false)
                }
                DatabaseState(false, false)
            }
            else -> throw IllegalStateException(
                "Parse result has to be either " +
                        "StructureFetchSuccess or Error"
            )
        }
    }

    private fun executeInterferers(type: DatabaseInterferer.Type) {
        // Only interferers of the requested type run, in ascending priority; sortWith is stable,
        // so equal priorities keep their configured order.
        databaseConfiguration.interferers.filter {
            it.type == type
        }.toMutableList().apply {
            if (this.size > 1) sortWith(compareBy<DatabaseInterferer> { it.priority })
        }.forEach {
            // Each interferer receives this creator.
            it.interfer(this)
        }
    }

    override fun saveStructure(structure: List<String>) {
        // The checker sees every statement before any runs; if it throws, nothing is executed.
        prepareDatabaseSettings(structure)

        treespotDatabaseHelper.checkIfOnWorkerThread()

        // Every statement runs inside one transaction on the writable database, in list order.
        treespotDatabaseHelper.writableDatabase.transaction {
            structure.forEach { sqlString ->
                println("Executing sql $sqlString")
                execSQL(sqlString)
            }
        }
    }

    private fun prepareDatabaseSettings(structure: List<String>) {
        // Statements are joined with no separator, so the checker receives them as one continuous
        // string.
        structure.joinToString("") { sqlString ->
            sqlString
        }.apply {
            databaseStructureChecker.check(this)
        }
    }
}
