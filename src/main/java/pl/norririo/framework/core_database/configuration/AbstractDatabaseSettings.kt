/*
 * Boolean switches, each false by default; a subclass overrides the open vals it needs set to
 * true, and DatabaseApplication.settings returns the instance it received at initialization.
 */
package pl.norririo.framework.core_database.configuration

/**
 * Abstract but with no abstract members, so an empty subclass is enough to leave every switch off.
 */
abstract class AbstractDatabaseSettings {
    open val dateAddEnabled = false
    open val sundayOpenedEnabled = false
    open val paramIconEnabled = false
    open val createdByUserIdEnabled = false
    open val multimediaContentEnabled = false
    open val multimediaTranslationEnabled = false
    open val multimediaRoleEnabled = false
    open val multimediaDataEnabled = false
    open val questGameAreaEnabled = false
    open val questCreatedByUserIdEnabled = false
    open val questGameDateAddEnabled = false
    open val questGameDateModifyEnabled = false
    open val questTaskDateAddEnabled = false
    open val questTaskDateModifyEnabled = false
    open val questGameScoreEnabled = false
    open val publicAppEnabled = false
    open val itemWeightEnabled = false
    open val itemCategoryMarkerEnabled = false
    open val reversedDurationEnabled = false
    open val cssClassEnabled = false
}
