/*
 * Turns on the optional database columns this app uses, one overridden flag each. Every flag here
 * is a constant true and none is computed at runtime.
 */
package pl.norririo.treespot.commonModel.configuration.settings

import pl.norririo.framework.core_database.configuration.AbstractDatabaseSettings

/**
 * The columns this guide's database has; the structure checker can still switch more on.
 */
object DatabaseSettings : AbstractDatabaseSettings() {

    override val dateAddEnabled = true

    override val paramIconEnabled = true

    override val multimediaContentEnabled = true

    override val multimediaTranslationEnabled = true

    override val multimediaRoleEnabled = true

    override val multimediaDataEnabled = true

    override val publicAppEnabled = true

    override val itemWeightEnabled = true

    override val itemCategoryMarkerEnabled = true

    override val reversedDurationEnabled = true

    override val cssClassEnabled = true
}
