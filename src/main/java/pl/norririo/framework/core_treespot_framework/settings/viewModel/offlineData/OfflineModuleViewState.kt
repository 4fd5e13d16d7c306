package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

/**
 * Every field has a default, so OfflineModuleViewState() is the state before the first load.
 */
data class OfflineModuleViewState(
    val isSynchronized: Boolean = false,
    val sizeMB: Float = 0f,
    val filesCached: Int = 0,
    val filesTotal: Int = 0,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String? = null
)
