/*
 * Persists database bookkeeping in a private SharedPreferences file through the Preferences base
 * class, whose delegates and prefs/editor members do the reads and writes. Last-modified times per
 * data category are Long delegates backing DatabaseUpdateTime, next to a current group id and two
 * flags. Per-database state is stored under keys built by appending a fixed suffix to the database
 * name, so a setter and its matching getter only agree when given the same name.
 */
package pl.norririo.framework.core_database.databaseManager

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import pl.norririo.library.android_shared_preferences_library.Preferences

class DatabaseManagerMemory(preferences: SharedPreferences) : Preferences(preferences) , DatabaseUpdateTime{

    constructor(application: Application) : this(
            application.getSharedPreferences("global_treespot_database_manager_preferences",
                    Context.MODE_PRIVATE))

    /*
        Database update time
     */
    override var lastModifiedTime by LongPref(LAST_MODIFIED_TIME, 0)
    /**
     * Every timestamp reads 0 until it is first written.
     */
    override var lastModifiedBusTime by LongPref(LAST_MODIFIED_BUS_TIME, 0)
    override var lastModifiedQuestTime by LongPref(LAST_MODIFIED_QUEST_TIME, 0)
    override var lastModifiedStoreTime by LongPref(LAST_MODIFIED_STORE_TIME, 0)
    override var lastModifiedContentTime by LongPref(LAST_MODIFIED_CONTENT_TIME, 0)
    override var lastModifiedRouteTime by LongPref(LAST_MODIFIED_ROUTE_TIME, 0)
    override var lastModifiedTrashTime by LongPref(LAST_MODIFIED_TRASH_TIME, 0)

    /**
     * Defaults to 1, not 0, when nothing is stored yet.
     */
    var currentGroupId by IntPref(CURRENT_GROUP_ID, 1)

    var isFirstDatabase by BoolPref(IS_FIRST_DATABASE, true)

    @Deprecated("Check PlannerInterferer, that value may be negative event if planner is created")
    var isPlannerCreated by BoolPref(IS_PLANNER_CREATED, false)

    /**
     * The key is the name plus "_structure", so "main" maps to "main_structure"; the "_data" and
     * "_version" keys follow the same pattern.
     */
    fun setDatabaseStructureSaved(dataBaseName: String, saved: Boolean) {
        editor.putBoolean(dataBaseName + "_structure", saved).apply()
    }

    fun isDatabaseStructureSaved(dataBaseName: String) =
        prefs.getBoolean(dataBaseName + "_structure", false)

    fun setDatabaseDataSaved(dataBaseName: String, saved: Boolean) {
        editor.putBoolean(dataBaseName + "_data", saved).apply()
    }

    fun setDatabaseVersion(dataBaseName: String, version: Int) {
        editor.putInt(dataBaseName + "_version", version).apply()
    }

    fun isDatabaseDataSaved(dataBaseName: String) =
        prefs.getBoolean(dataBaseName + "_data", false)

    /**
     * A version that was never saved reads as -1, so this is false until setDatabaseVersion runs;
     * with 3 stored, passing 3 gives true and passing 4 gives false.
     */
    fun isLatestDatabaseStructure(dataBaseName: String, dataBaseVersion: Int) =
        dataBaseVersion == prefs.getInt(dataBaseName + "_version", -1)

    /**
     * These strings are the stored key names; changing one leaves values saved under the old key
     * unread.
     */
    companion object {
        const val LAST_MODIFIED_TIME = "last_modified_time"
        const val LAST_MODIFIED_BUS_TIME = "last_modified_bus_time"
        const val LAST_MODIFIED_QUEST_TIME = "last_modified_quest_time"
        const val LAST_MODIFIED_STORE_TIME = "last_modified_store_time"
        const val LAST_MODIFIED_CONTENT_TIME = "last_modified_content_time"
        const val LAST_MODIFIED_ROUTE_TIME = "last_modified_route_time"
        const val LAST_MODIFIED_TRASH_TIME = "last_modified_trash_time"

        const val IS_FIRST_DATABASE = "is_first_database"
        const val IS_PLANNER_CREATED = "is_planner_created"
        const val CURRENT_GROUP_ID = "current_group_id"
    }
}
