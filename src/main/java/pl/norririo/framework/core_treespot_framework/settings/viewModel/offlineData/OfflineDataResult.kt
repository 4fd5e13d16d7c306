/*
 * Both subclasses carry the same three values. Only the subclass tells whether synchronization is
 * on, so the view picks its state by checking the type.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

/**
 * Sizes of one kind of offline data, split by whether the user synchronizes it.
 */
sealed class OfflineDataResult(
    val sizeMB: Float,
    val cachedFiles: Int,
    val totalFiles: Int
) {
    class Synchronized(sizeMB: Float, cachedFiles: Int, totalFiles: Int) :
        OfflineDataResult(sizeMB, cachedFiles, totalFiles)

    class NotSynchronized(sizeMB: Float, cachedFiles: Int, totalFiles: Int) :
        OfflineDataResult(sizeMB, cachedFiles, totalFiles)
}
