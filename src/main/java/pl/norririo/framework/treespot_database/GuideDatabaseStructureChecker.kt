/*
 * Scans a database structure description and turns on the matching flag in
 * GuideApplicationDatabaseSettings for each optional column it finds. Each check passes a table
 * name and a "table.column" string, run through removeTableName, to columnExists from
 * DatabaseStructureChecker. All thirteen lookups run before any flag is written. This checker
 * never clears a flag, so a column seen once keeps its flag set in preferences, even through later
 * checks that no longer find it.
 */
package pl.norririo.framework.treespot_database

import pl.norririo.framework.core_database.databaseCreator.DatabaseStructureChecker
import pl.norririo.framework.core_database.extensions.removeTableName
import pl.norririo.framework.treespot_database.tables.treespotTable.MultimediaTable

class GuideDatabaseStructureChecker: DatabaseStructureChecker {
    /**
     * The structure argument is only handed on to columnExists. It is not parsed here.
     */
    override fun check(structure: String) {
        // The "item_category.marker" string is also the preference key of
        // itemCategoryMarkerEnabled. Changing one without the other would leave the check and the
        // stored flag on different names.
        val hasMarker = columnExists(structure, "item_category", "item_category.marker".removeTableName())
        val hasPublicApp = columnExists(structure, "item_category", "item_category.public_app".removeTableName())
        val hasItemWeight = columnExists(structure, "item", "item.weight".removeTableName())
        val hasCssClass = columnExists(structure, "item_category", "item_category.css_class".removeTableName())
        val hasDateAdd = columnExists(structure, "item", "item.date_add".removeTableName())
        val hasReversedDuration = columnExists(structure, "trip", "trip.duration_rev".removeTableName())
        val hasCreatedByUserId = columnExists(structure, "item", "item.created_by_user_id".removeTableName())
        val hasMultimediaContent = columnExists(structure, "multimedia_content", "multimedia_content.content".removeTableName())
        // The column string comes from the MultimediaTable constant, and the table is given
        // separately as multimedia_translation.
        val hasMultimediaTranslation = columnExists(structure, "multimedia_translation", MultimediaTable.Translation.MULTIMEDIA_ID.removeTableName())
        val hasMultimediaData = columnExists(structure, "multimedia", "multimedia.data".removeTableName())
        val hasMultimediaRole = columnExists(structure, "multimedia", "multimedia.role".removeTableName())
        val hasParamIcon = columnExists(structure, "item_param", "item_param.icon".removeTableName())
        // This string has no table part, unlike the others, and the table is passed as "store".
        // The preference key is the same bare "sunday_opened".
        val hasSundayOpened = columnExists(structure, "store", "sunday_opened".removeTableName())

        // Flags are only switched on when a column is found, never switched off
        if (hasMarker) GuideApplicationDatabaseSettings.itemCategoryMarkerEnabled = hasMarker
        // Each write stores the found value, which is always true at this point.
        if (hasPublicApp) GuideApplicationDatabaseSettings.publicAppEnabled = hasPublicApp
        if (hasItemWeight) GuideApplicationDatabaseSettings.itemWeightEnabled = hasItemWeight
        if (hasCssClass) GuideApplicationDatabaseSettings.cssClassEnabled = hasCssClass
        if (hasDateAdd) GuideApplicationDatabaseSettings.dateAddEnabled = hasDateAdd
        if (hasReversedDuration) GuideApplicationDatabaseSettings.reversedDurationEnabled = hasReversedDuration
        if (hasCreatedByUserId) GuideApplicationDatabaseSettings.createdByUserIdEnabled = hasCreatedByUserId
        if (hasMultimediaContent) GuideApplicationDatabaseSettings.multimediaContentEnabled = hasMultimediaContent
        if (hasMultimediaTranslation) GuideApplicationDatabaseSettings.multimediaTranslationEnabled = hasMultimediaTranslation
        if (hasMultimediaData) GuideApplicationDatabaseSettings.multimediaDataEnabled = hasMultimediaData
        if (hasMultimediaRole) GuideApplicationDatabaseSettings.multimediaRoleEnabled = hasMultimediaRole
        if (hasParamIcon) GuideApplicationDatabaseSettings.paramIconEnabled = hasParamIcon
        if (hasSundayOpened) GuideApplicationDatabaseSettings.sundayOpenedEnabled = hasSundayOpened
    }
}
