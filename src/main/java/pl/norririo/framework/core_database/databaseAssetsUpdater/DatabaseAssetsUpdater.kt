/*
 * Loads the database's data from an asset file into an already created structure and reports the
 * outcome as an UpdateResponse. update first requires a ready structure. It then parses the data
 * file only when forced or when the data is not yet ready. After saving, it marks the data ready
 * both in the database state and in the manager's memory. It then attaches an update-time model
 * read from "update_time.json".
 */
package pl.norririo.framework.core_database.databaseAssetsUpdater

import android.content.Context

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult
import pl.norririo.framework.core_database.updater.models.UpdateTimeModel
import pl.norririo.framework.core_database.updater.save.Saver
import pl.norririo.framework.core_database.updater.state.DatabaseState

class DatabaseAssetsUpdater(
    private var controlledDatabase: ControlledDatabase,
    context: Context
) {

    private val saver = Saver(controlledDatabase)
    private val assetsReader = AssetsReader(context.assets)

    fun update(force: Boolean = false): UpdateResponse {
        // The exception is printed but never thrown, so callers see it only inside the returned
        // UpdateResponse.Error.
        if (!controlledDatabase.currentState.structureReady)
            return IllegalStateException("Cannot update database if " +
                    "structure is not ready!").run {
                printStackTrace()
                UpdateResponse.Error(this)
            }

        // For example, force=false with dataReady=true skips parsing entirely and yields
        // NotNeeded; force=true re-imports even ready data.
        return if (force || !controlledDatabase.currentState.dataReady) {
            val result = TreespotParser.parseIntoUpdateModel(
                assetsReader
                    .read(controlledDatabase.databaseConfiguration.databaseDataFile)
            )

            // A structure result from the data file counts as a failure and yields an Error
            // carrying no throwable.
            when (result) {
                is DatabaseFetchResult.SctructureFetchSuccess -> UpdateResponse.Error()
                is DatabaseFetchResult.DataFetchSuccess -> {
                    saver.saveData(result.data)
                    // State is set only after saveData returns, so an exception from saving leaves
                    // the state untouched.
                    controlledDatabase.setDatabaseState(
                        DatabaseState(structureReady = true, dataReady = true)
                    )
                    controlledDatabase.databaseManager.memory.run {
                        // The same data-saved flag is recorded under the database name in the
                        // manager's memory.
                        setDatabaseDataSaved(
                            controlledDatabase.databaseConfiguration.dataBaseName, true
                        )
                    }
                    // A missing or malformed time file does not fail the update; Success then
                    // carries null.
                    val updateTimeModel = getUpdateTimeModel()
                    UpdateResponse.Success(updateTimeModel)
                }
                is DatabaseFetchResult.Error -> UpdateResponse.Error(result.throwable)
            }

        } else UpdateResponse.NotNeeded
    }

    private fun getUpdateTimeModel(): UpdateTimeModel? {
        // Any throwable, from reading or from parsing, is caught here and turned into null.
        return try {
            val json = assetsReader.read("update_time.json")
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            moshi.adapter(UpdateTimeModel::class.java).fromJson(json)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }
}
