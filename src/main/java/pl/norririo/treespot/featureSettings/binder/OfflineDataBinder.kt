/*
 * loadSize takes currentCount out of totalCount and the size in megabytes, plus a callback that is
 * told whether the panel is expanded.
 */
package pl.norririo.treespot.featureSettings.binder

/**
 * What a settings card of one kind of offline data shows: loading, error, the synchronization
 * switch and the size of the cached files.
 */
interface OfflineDataBinder {

    fun setSynchronized(isSynchronized: Boolean)

    fun loadSize(
        currentCount: Int,
        totalCount: Int,
        sizeInMB: Float,
        onPanelClick: (isExpanded: Boolean) -> Unit
    )

    fun setLoading(loading: Boolean)

    fun setError(error: Boolean)
}
