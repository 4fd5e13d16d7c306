/*
 * Paints route segments onto the map as one tile overlay drawn by a RouterTileProvider. Both draw
 * overloads skip a list equal to the last one, remember it, and hand it with a stylist to
 * executeDraw, which swaps the old overlay for a new one on the map.
 */
package pl.norririo.treespot.commonMap.drafstman

import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import pl.norririo.framework.core_treespot_framework.router.style.RouterStylist
import pl.norririo.framework.core_treespot_framework.router.tile.RouterTileProvider
import pl.norririo.library.view_utils_library.color.ColorValue
import pl.norririo.treespot.commonMap.R
import pl.norririo.treespot.coretreespotbridge.map.MapSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.LineType
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.segment.StylableSegment

class SegmentDraftsman(private val mapView: ControlledMapView) {

    private var segmentsOverlay: TileOverlay? = null
    private var lastSegments: List<StylableSegment> = emptyList()

    fun draw(styledSegments: List<StylableSegment.Styled>) {
        // List equality is element-wise, so passing an equal list again skips rebuilding the
        // overlay.
        if (styledSegments == lastSegments) return
        lastSegments = styledSegments
        val preparedStyles =
            styledSegments.associate { it.id to it.styles }
        // This default is handed to PredefinedStylist alongside the per-id styles: the primary
        // colour resolved from resources, 0f and a dashed line.
        val defaultStyle =
            SegmentStyle(
                ColorValue.fromResource(R.color.colorPrimary, mapView.resources),
                0f,
                LineType.DASHED
            )
        executeDraw(styledSegments, RouterStylist.PredefinedStylist(preparedStyles, defaultStyle))
    }

    fun draw(
        styledSegments: List<StylableSegment>,
        routerStylist: RouterStylist
    ) {
        if (styledSegments == lastSegments) return
        lastSegments = styledSegments
        executeDraw(styledSegments, routerStylist)
    }

    private fun executeDraw(segments: List<MapSegment>, stylist: RouterStylist) {
        val tileProvider = RouterTileProvider(segments, stylist)
        val options = TileOverlayOptions()
            .tileProvider(tileProvider)
        mapView.runOnMap {
            // Removing the previous overlay first leaves a single segment overlay on the map at a
            // time.
            segmentsOverlay?.remove()
            segmentsOverlay?.clearTileCache()
            segmentsOverlay = it.addTileOverlay(options)
        }
    }

    fun clear() {
        mapView.runOnMap {
            segmentsOverlay?.remove()
            segmentsOverlay?.clearTileCache()
            // lastSegments resets only when the map runs this block, so an equal draw call made
            // before then is still skipped.
            lastSegments = emptyList()
        }
    }
}
