/*
 * SHARE_LOCATION and OPEN_GOOGLE_MAPS are the only two outcomes.
 */
package pl.norririo.treespot.componentMap.cumulative.longClickCloud

/**
 * The two choices of the ShareDialog.
 */
enum class DialogShareType {
    SHARE_LOCATION,
    OPEN_GOOGLE_MAPS
}
