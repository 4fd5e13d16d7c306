/*
 * Builds a writable SQLite database from the bundled asset files and defines application settings
 * whose router type is NAVIGATION. guideDatabaseFromAssets reads the structure and data assets
 * named by a DatabaseConfiguration and parses both with TreespotParser. It then runs every schema
 * statement and inserts every parsed row inside one transaction on the helper's writable database.
 */
package pl.norririo.framework.treespot_database

import com.google.android.gms.maps.model.LatLng
import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings
import pl.norririo.framework.core_database.configuration.AbstractRouterSettings
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_treespot_framework.configuration.AbstractApplicationSettings
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import android.database.sqlite.SQLiteDatabase
import org.robolectric.RuntimeEnvironment
import pl.norririo.framework.core.read.AssetsReader
import pl.norririo.framework.core_database.databaseUtils.insertOrThrow
import pl.norririo.framework.core_database.databaseUtils.transaction
import pl.norririo.framework.core_database.main.DatabaseConfiguration
import pl.norririo.framework.core_database.main.TreespotDatabaseHelper
import pl.norririo.framework.core_database.read.TreespotParser
import pl.norririo.framework.core_database.updater.DatabaseFetchResult

/**
 * Builds the guide database from the bundled structure and data assets, as the database creator
 * and assets updater do.
 */
fun guideDatabaseFromAssets(): SQLiteDatabase {
    val context = RuntimeEnvironment.getApplication()
    // The configuration names the structure and data asset files read below. UpdateApiTest's
    // Retrofit uses the same base URL.
    val configuration = DatabaseConfiguration(basePort = 45, baseUrl = "https://bike-portal.example/")
    val reader = AssetsReader(context.assets)
    val database = TreespotDatabaseHelper(context, configuration).writableDatabase
    // The cast throws ClassCastException when parsing returns any other DatabaseFetchResult, so an
    // unreadable asset fails the caller here instead of producing an empty database.
    val structure = TreespotParser.parseToStructure(reader.read(configuration.databaseStructureFile))
            as DatabaseFetchResult.SctructureFetchSuccess
    val data = TreespotParser.parseIntoUpdateModel(reader.read(configuration.databaseDataFile))
            as DatabaseFetchResult.DataFetchSuccess
    // Schema statements run before any insert because the rows need their tables. Both loops share
    // one transaction.
    database.transaction {
        structure.structure.forEach { execSQL(it) }
        // Each row is paired by position with the table's column names, so columns [id, name] and
        // row [7, x] insert id = 7 and name = x. zip stops at the shorter list, so surplus values
        // or surplus columns are not written.
        data.data.forEach { table ->
            table.data.forEach { row -> insertOrThrow(table.table, *table.structure.zip(row).toTypedArray()) }
        }
    }
    return database
}

/**
 * Stand-in for the app's settings: the navigation router serves the trail network.
 */
val guideTestSettings = object : AbstractApplicationSettings() {
    override val databaseSettings = object : AbstractDatabaseSettings() {}
    override val routerSettings = object : AbstractRouterSettings() {
        override val routerType = RouterType.NAVIGATION
        override val segmentColorParamId = 1
    }
    override val baseCameraUpdateIngredients = LatLng(50.0614, 19.9366) to 12f
    override val placeHolderDrawable = 0
    override val webViewSettings = object : BaseWebViewSettings() {
        override val WEB_VIEW_FONT = ""
        override val WEB_VIEW_FONT_PATH = ""
        override val WEB_VIEW_FONT_SIZE = ""
    }
}
