/*
 * Both cases are objects and carry no data beyond which outcome occurred.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

/**
 * Outcome of comparing the local databases with the server's update time.
 */
sealed class SettingsDatabaseResult {
    object DbUpToDate : SettingsDatabaseResult()

    object DbNotActual : SettingsDatabaseResult()
}
