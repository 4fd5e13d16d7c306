/*
 * Binds a range picker to a text label so the user can pick a trip duration between zero and the
 * representation's longest trip duration. The adapter turns the picker's percent positions into
 * minutes. The listener set in init rewrites the label on each change, and the stored picked range
 * is then applied as percents. isDefault and getItemModifier read the current positions back
 * through the same adapter.
 */
package pl.norririo.treespot.guideUi.trip.tripDurationPicker

import android.widget.TextView

import kotlin.time.Duration

import pl.norririo.library.units.duration.toStringMinute
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker

class TripDurationPickerWidget(
    private val progressPicker: ProgressRangePicker,
    private val progressText: TextView,
    private val distanceRepresentation: ModifierViewRepresentation.TripDuration,
) {

    private val longestTripDistanceInMin = distanceRepresentation.longestTripDuration

    private val rangePickerAdapter = DurationRangePickerAdapter(
        progressPicker,
        Duration.ZERO,
        longestTripDistanceInMin
    )

    init {
        // The listener is set before setRange is called, so any notification that setRange raises
        // already reaches it.
        progressPicker.rangePercentListener = {
            val leftValue = rangePickerAdapter.getLeftValue()
            val rightValue = rangePickerAdapter.getRightValue()
            progressText.text = leftValue.toStringMinute() + " - " + rightValue.toStringMinute()
        }
        val pickedFrom = distanceRepresentation.pickedFrom
        val pickedTo = distanceRepresentation.pickedTo
        // The stored range is applied as percents. With a longest duration of 240 minutes, a range
        // of 60 to 180 minutes becomes 25 and 75.
        progressPicker.setRange(
            rangePickerAdapter.getPercentForValue(pickedFrom),
            rangePickerAdapter.getPercentForValue(pickedTo),
        )
    }

    fun isDefault(): Boolean {
        // The range counts as default only when it runs from zero up to the whole-minute length of
        // the longest trip.
        return rangePickerAdapter.getLeftValue().inWholeMinutes == 0L && rangePickerAdapter.getRightValue().inWholeMinutes == longestTripDistanceInMin.inWholeMinutes
    }

    fun getItemModifier(): ItemModifier {
        return ItemModifier.Duration(
            rangePickerAdapter.getLeftValue(),
            rangePickerAdapter.getRightValue(),
            )
    }
}
