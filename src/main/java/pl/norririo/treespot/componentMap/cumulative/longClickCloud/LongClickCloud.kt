/*
 * Builds the cloud shown after a long press on the map, with the point's coordinates and its
 * actions. Setting the end point runs clickAction first, then passes the coordinates to
 * endPointClick. The share button opens a ShareDialog whose choice either shares the coordinate
 * text or opens Google Maps with a marker. Both Google Maps calls cast the stored LatLngAlt to
 * LatLng.
 */
package pl.norririo.treespot.componentMap.cumulative.longClickCloud

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import library.admistad.pl.map_library.Cloud.BaseCloudView
import pl.norririo.framework.core.extensions.startGoogleMapNavigation
import pl.norririo.framework.core.extensions.startGoogleMapsWithMarker
import pl.norririo.framework.core.share.Share
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentMap.R

class LongClickCloud(
    container: FrameLayout,
    val clickAction: () -> Unit,
    val endPointClick: (LatLngAlt) -> Unit
) : BaseCloudView<LocationInfo>(container) {

    override fun prepareView(item: LocationInfo): View {

        val view = inflater.inflate(R.layout.long_click_cloud_view, null)

        val latLong = view.findViewById<TextView>(R.id.lat_long)
        // Uses the same coordinate format as the text shared from the dialog below.
        latLong.text = (item.latLong.toGeographicCoordinateFormat())

        val addEndPoint = view.findViewById<TextView>(R.id.set_end_point)
        addEndPoint.onClick {
            clickAction()
            endPointClick(item.latLong)
        }

        val openInGoogleMaps = view.findViewById<TextView>(R.id.set_end_point_google_maps)
        // The navigation button is looked up with a safe call, so a layout without that view just
        // gets no listener.
        openInGoogleMaps?.onClick {
            context.startGoogleMapNavigation(item.latLong as LatLng)
        }

        val share = view.findViewById<View>(R.id.share)
        share.onClick {
            val shareLocationDialog = ShareDialog(context)
            // The choice callback is set before show, so the dialog has it as soon as it appears.
            shareLocationDialog.onButtonClick = { shareType ->
                when (shareType) {
                    DialogShareType.SHARE_LOCATION ->
                        Share.Text(item.latLong.toGeographicCoordinateFormat()).execute(context)
                    DialogShareType.OPEN_GOOGLE_MAPS -> context.startGoogleMapsWithMarker(item.latLong as LatLng, context.getString(R.string.point_on_map))
                }
            }
            shareLocationDialog.show()
        }

        return view
    }

    /**
     * Returns the same id for every long-press cloud, whatever point it shows.
     */
    override fun getId() = "long_click"
}
