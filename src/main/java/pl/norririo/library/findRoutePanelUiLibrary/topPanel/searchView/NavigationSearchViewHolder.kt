/*
 * Binds one search result row: name, optional subtitle, icon and, for results that have a
 * position, the distance and an arrow pointing toward the result. bind fills every view on each
 * call, because the holder is reused for other rows. getDistanceAndAngle reads the last cached
 * device location each time it is called and never requests a new fix. When the result has no
 * position or no cached location exists, the distance views are hidden.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import com.github.alvezo.coroutineLocation.state.LocationState

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.searchLibrary.result.Positionable
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.topPadding
import pl.norririo.library.view_utils_library.showView

class NavigationSearchViewHolder(itemView: View) : BaseViewHolder<SearchResultRow>(
    itemView
) {
    private val searchResultName = itemView.findViewById<TextView>(R.id.row_search_result_name)
    private val searchResultSubtitle = itemView.findViewById<TextView>(R.id.row_search_result_subtitle)
    private val icon = itemView.findViewById<ImageView>(R.id.row_search_result_icon)
    private val navigationDistanceText = itemView.findViewById<TextView>(R.id.row_navigation_search_distance_value)
    private val navigationDistanceArrow = itemView.findViewById<ImageView>(R.id.row_navigation_search_distance_arrow)

    override fun bind(
        position: Int,
        entity: SearchResultRow
    ) {
        val context = itemView.context
        entity.searchResult.let { searchResult ->
            searchResultName.text = searchResult.hintText.getText(context)
            // Clearing first stops a recycled holder from showing the previous row's icon when
            // this result has no icon.
            icon.setImageDrawable(null)
            searchResult.icon?.load(itemView)?.loadInto(icon)
            searchResult.subtitleText?.let { subtitle ->
                searchResultSubtitle.showView()
                searchResultSubtitle.text = subtitle.getText(context)
                // Both branches set the padding, because a reused holder may carry the other
                // state.
                searchResultName.topPadding = context.dip(4)
            } ?: run {
                searchResultName.topPadding = 0
                searchResultSubtitle.hideView()
            }

            // shows distance and direction when the current position is known, hides them otherwise
            getDistanceAndAngle(searchResult)?.let { (distance, angle) ->
                navigationDistanceArrow.showView()
                navigationDistanceText.showView()
                navigationDistanceText.text = distance.toStringKmMetres()
                // angleFromCoordinate already returns 360 minus the bearing, so this restores the
                // bearing as a clockwise rotation. For example, a target due east has a bearing of
                // 90, the method returns 270, and the rotation is 360 - 270 = 90.
                navigationDistanceArrow.rotation = 360 - angle
            } ?: run {
                navigationDistanceArrow.hideView()
                navigationDistanceText.hideView()
            }
        }
    }

    /**
     * Returns null when the result is not Positionable or when no successful cached location
     * exists.
     */
    fun getDistanceAndAngle(searchResult: SearchResult): Pair<Distance, Float>? {
        if (searchResult !is Positionable) {
            return null
        }

        val position = searchResult.position
        return lastCachedPosition?.let { cachedPosition ->
            cachedPosition.distanceToPoint(position) to cachedPosition.angleFromCoordinate(position).toFloat()
        }
    }

    /**
     * Uses the initial great-circle bearing (forward azimuth) from the receiver to position,
     * counted clockwise from north, and returns it mirrored. For example, on the equator a target
     * 90 degrees east gives y=1 and x=0, so the bearing is 90 and the method returns 270.
     */
    fun LatLng.angleFromCoordinate(
        position: LatLng
    ): Double {

        val lat2 = Math.toRadians(position.latitude)
        val long2 = Math.toRadians(position.longitude)
        val lat1 = Math.toRadians(latitude)
        val long1 = Math.toRadians(longitude)

        val dLon = long2 - long1
        val y = sin(dLon) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - (sin(lat1) * cos(lat2) * cos(dLon))

        var brng = atan2(y, x)
        brng = Math.toDegrees(brng)

        // The modulo moves the -180..180 output of atan2 into 0..360, and the subtraction flips
        // the direction. For example, a bearing of -90 becomes 270 and then 90; due north returns
        // 360 rather than 0.
        return 360 - (brng + 360) % 360
    }

    /**
     * Treats latitude and longitude as flat x/y axes and measures the angle of the vector from
     * point to the receiver, normalized to 0..360. A point directly south gives 0.
     */
    fun LatLngAlt.angleToPoint2(
        point: LatLngAlt
    ): Double {
        val dx: Double = latitude - point.latitude
        val dy: Double = longitude - point.longitude
        val theta: Double = atan2(dy, dx)
        var deg: Double = theta * 180 / PI
        deg = (deg + 360) % 360
        return deg
    }

    /**
     * Recomputed on every access; any state other than Success gives null, and only latitude and
     * longitude are passed to create.
     */
    private val lastCachedPosition: LatLngAlt?
        get() {
            return (getLastCachedLocation() as? LocationState.Success)?.let {
                LatLngAlt.create(it.location.latitude, it.location.longitude)
            }
        }
}
