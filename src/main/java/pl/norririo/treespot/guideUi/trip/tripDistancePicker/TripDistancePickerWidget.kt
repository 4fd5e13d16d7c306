/*
 * Maps a percent range picker onto trip distances. Percents scale linearly against the longest
 * trip's distance, the text view shows the picked bounds, and the result becomes a distance
 * ItemModifier. Construction seeds the picker from the representation's picked bounds. After that,
 * isDefault and getItemModifier read the picker's current percents rather than those stored
 * bounds.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.widget.TextView

import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * The trip distance range of the trip filter: the picker's percents are parts of the longest trip's
 * distance.
 */
class TripDistancePickerWidget(
    private val progressPicker: ProgressRangePicker,
    private val progressText: TextView,
    private val distanceRepresentation: ModifierViewRepresentation.TripDistance,
) {

    private val longestTripDistance = distanceRepresentation.longestTripDistance

    init {
        // Listener is set before setRange so the label reflects the initial picked range.
        progressPicker.rangePercentListener = {
            progressText.text = getLeftValue().toStringKmMetres() + " - " + getRightValue().toStringKmMetres()
        }
        progressPicker.setRange(
            getPercentForValue(distanceRepresentation.pickedFrom),
            getPercentForValue(distanceRepresentation.pickedTo),
        )
    }

    /**
     * Dividing by 100.0 keeps the fraction in floating point. For example, 25 percent of a 40 km
     * longest trip gives 10 km.
     */
    private fun getLeftValue(): Distance = longestTripDistance * (progressPicker.currentPercentRange.leftValue / 100.0)

    private fun getRightValue(): Distance = longestTripDistance * (progressPicker.currentPercentRange.rightValue / 100.0)

    /**
     * toInt truncates. With a 40 km longest trip, a picked 15 km is 37.5 and becomes 37 percent,
     * which reads back as 14.8 km.
     */
    private fun getPercentForValue(distance: Distance): Int = ((distance / longestTripDistance) * 100).toInt()

    /**
     * Default only when the range spans zero to the full longest distance, compared in whole
     * kilometers to absorb percent truncation.
     */
    fun isDefault(): Boolean {
        return getLeftValue().toLongKilometers() == 0L && getRightValue().toLongKilometers() == longestTripDistance.toLongKilometers()
    }

    fun getItemModifier(): ItemModifier {
        // Both bounds are taken at call time from the picker and sent in meters, so moving the
        // picker after construction changes the modifier.
        return ItemModifier.Distance(getLeftValue().inMeters, getRightValue().inMeters)
    }
}
