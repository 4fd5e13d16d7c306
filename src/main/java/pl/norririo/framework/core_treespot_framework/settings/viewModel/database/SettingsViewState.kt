/*
 * Holds the database settings screen state: up-to-date flag, loading type, and optional error
 * message.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

data class SettingsViewState(
    val isDatabaseUpToDate: Boolean = false,
    val loadingType: LoadingType = LoadingType.NONE,
    val showError: Boolean = false,
    val errorMessage: String? = null
)
