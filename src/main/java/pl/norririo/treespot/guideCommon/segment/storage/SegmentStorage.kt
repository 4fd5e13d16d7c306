/*
 * Declares a suspending source of route segments and their styles map, with hooks for when the
 * data source changes or becomes ready, and a full reload.
 */
package pl.norririo.treespot.guideCommon.segment.storage

import java.io.IOException

import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap

interface SegmentStorage {

    /**
     * Implementations may throw IOException while reacting to a changed data source.
     */
    @Throws(IOException::class)
    suspend fun onDataSourceChanged()

    suspend fun onDataSourceReady()

    suspend fun getStylesMap(): SegmentStylesMap

    suspend fun getAllSegments(): List<RouteSegment>

    suspend fun reloadStorage()
}
