/*
 * Exposes the read-only view of the per-column flags, so readers can ask which optional columns
 * the database has without needing write access.
 */
package pl.norririo.framework.treespot_database

interface GuideDatabaseSettings {
    val itemCategoryMarkerEnabled: Boolean
    val publicAppEnabled: Boolean
    val itemWeightEnabled: Boolean
    val cssClassEnabled: Boolean
    val dateAddEnabled: Boolean
    val reversedDurationEnabled: Boolean
    val createdByUserIdEnabled: Boolean
    val multimediaContentEnabled: Boolean
    val multimediaTranslationEnabled: Boolean
    val multimediaDataEnabled: Boolean
    val multimediaRoleEnabled: Boolean
    val paramIconEnabled: Boolean
    val sundayOpenedEnabled: Boolean
}
