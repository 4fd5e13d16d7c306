/*
 * Keeps the trackpoints passed to setChartData and hands ChartView one (cumulative distance,
 * altitude) point per trackpoint. When ChartView reports a selection between two indices with
 * weights, the two trackpoints are blended into one ChartLatLngAlt for the listener. The
 * trackpoint list is saved and restored in a Bundle next to the superclass state, so selections
 * still map to coordinates after the view is recreated.
 */
package library.admistad.pl.map_library.HeightProfile

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet

/**
 * View drawing a route height profile.
 * After [setChartData] is called, selecting a spot on the chart reports
 * the interpolated [ChartLatLngAlt] through [OnPointSelectedListener].
 */
class HeightProfile(context: Context, attrs: AttributeSet) : ChartView(context, attrs) {

    /**
     * Null until setChartData or a state restore supplies it. Until then, selections are ignored.
     */
    private var latLngAltList: ArrayList<ChartLatLngAlt>? = null
    private var mOnPointSelectedListener: OnPointSelectedListener? = null

    interface OnPointSelectedListener{
        fun onPointSelected(routePoint: ChartLatLngAlt)
    }

    override fun onPointSelected(indexA: Int, indexB: Int, weightA: Float, weightB: Float, distanceClicked: Float) {
        latLngAltList?.let { latLngAltList ->
            if (indexA < 0 || indexA >= latLngAltList.size || indexB < 0 || indexB >= latLngAltList.size)
                return
            mOnPointSelectedListener?.let { OnPointSelectedListener ->
                val latLngAltA = latLngAltList[indexA]
                val latLngAltB = latLngAltList[indexB]
                // Each coordinate is a weighted sum. For example, altitudes 100 and 200 with
                // weights 0.25 and 0.75 give 175.
                val latLngAltSelected = ChartLatLngAlt(
                        latitude = (latLngAltA.latitude * weightA + latLngAltB.latitude * weightB).toDouble(),
                        longitude = (latLngAltA.longitude * weightA + latLngAltB.longitude * weightB).toDouble(),
                        altitude = (latLngAltA.altitude * weightA + latLngAltB.altitude * weightB).toDouble()
                )
                OnPointSelectedListener.onPointSelected(latLngAltSelected)
            }
        }
    }

    fun setOnPointSelectedListener (onPointSelectedListener: OnPointSelectedListener) {
        mOnPointSelectedListener = onPointSelectedListener
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            // These keys must match the ones read in onRestoreInstanceState.
            putParcelable("super.onSaveInstanceState()", super.onSaveInstanceState())
            putParcelableArrayList("latLngAltList", latLngAltList)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        var onRestoreInstanceState = state
        // A state that is not a Bundle is passed to the superclass unchanged, and the list stays
        // as it was.
        if (state is Bundle) {
            latLngAltList = state.getParcelableArrayList("latLngAltList")
            onRestoreInstanceState = state.getParcelable("super.onSaveInstanceState()")
        }
        super.onRestoreInstanceState(onRestoreInstanceState)
    }

    fun setChartData(trackpoints: ArrayList<ChartLatLngAlt>) {
        latLngAltList = trackpoints
        var distance = 0F
        // Array calls the initializer in index order, so distance builds up as a running sum. For
        // example, three points 50 m apart get x values 0, 50 and 100.
        val points = Array(trackpoints.size) { index ->
            if (index > 0) {
                // Each step adds the meter distance from the previous trackpoint.
                distance += trackpoints[index-1].distanceToPoint(trackpoints[index]).inMeters.toFloat()
            }
            PointF(distance, trackpoints[index].altitude.toFloat())
        }
        super.setChartData(points)
    }
}
