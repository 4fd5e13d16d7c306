/*
 * Keeps one persisted boolean flag per optional database column in the "GUIDE_DATABASE_STRUCTURE"
 * preferences. Each property is delegated to BoolPref with a key and a default read from
 * DatabaseApplication.settings. GuideDatabaseStructureChecker writes true into a flag when it
 * finds the matching column, and other code reads the flags through GuideDatabaseSettings. The
 * context and every default are read from DatabaseApplication when the object is first touched,
 * because the delegate expressions run during its initialisation.
 */
package pl.norririo.framework.treespot_database

import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable
import pl.norririo.library.android_shared_preferences_library.Preferences

/**
 * Each key equals the string that GuideDatabaseStructureChecker passes for the same column. A flag
 * that was never written falls back to its default from the application settings.
 */
object GuideApplicationDatabaseSettings: GuideDatabaseSettings, Preferences(
    name = "GUIDE_DATABASE_STRUCTURE",
    context = DatabaseApplication.application
) {
    // item_category
    override var itemCategoryMarkerEnabled by BoolPref(
        key = "item_category.marker",
        defaultValue = DatabaseApplication.settings.itemCategoryMarkerEnabled
    )
    /**
     * Grouped under item_category like the marker flag, so it shares that table in the structure
     * check.
     */
    override var publicAppEnabled by BoolPref(
        key = "item_category.public_app",
        defaultValue = DatabaseApplication.settings.publicAppEnabled
    )
    override var cssClassEnabled by BoolPref(
        key = "item_category.css_class",
        defaultValue = DatabaseApplication.settings.cssClassEnabled
    )

    // item
    override var itemWeightEnabled by BoolPref(
        key = "item.weight",
        defaultValue = DatabaseApplication.settings.itemWeightEnabled
    )
    override var dateAddEnabled by BoolPref(
        key = "item.date_add",
        defaultValue = DatabaseApplication.settings.dateAddEnabled
    )
    /**
     * Until the checker writes to this key, it returns the application's default.
     */
    override var createdByUserIdEnabled by BoolPref(
        key = "item.created_by_user_id",
        defaultValue = DatabaseApplication.settings.createdByUserIdEnabled
    )

    // trip
    override var reversedDurationEnabled by BoolPref(
        key = "trip.duration_rev",
        defaultValue = DatabaseApplication.settings.reversedDurationEnabled
    )

    // multimedia
    override var multimediaContentEnabled by BoolPref(
        key = "multimedia_content.content",
        defaultValue = DatabaseApplication.settings.multimediaContentEnabled
    )
    /**
     * The key is the shared MultimediaTable constant, not a literal. The checker uses the same
     * constant, so the stored flag and the checked column stay in step.
     */
    override var multimediaTranslationEnabled by BoolPref(
        key = MultimediaTable.Translation.MULTIMEDIA_ID,
        defaultValue = DatabaseApplication.settings.multimediaTranslationEnabled
    )
    override var multimediaDataEnabled by BoolPref(
        key = "multimedia.data",
        defaultValue = DatabaseApplication.settings.multimediaDataEnabled
    )
    /**
     * This and multimediaDataEnabled are both checked against the multimedia table.
     */
    override var multimediaRoleEnabled by BoolPref(
        key = "multimedia.role",
        defaultValue = DatabaseApplication.settings.multimediaRoleEnabled
    )

    // item_param
    override var paramIconEnabled by BoolPref(
        key = "item_param.icon",
        defaultValue = DatabaseApplication.settings.paramIconEnabled
    )

    // store
    override var sundayOpenedEnabled by BoolPref(
        key = "sunday_opened",
        defaultValue = DatabaseApplication.settings.sundayOpenedEnabled
    )
}
