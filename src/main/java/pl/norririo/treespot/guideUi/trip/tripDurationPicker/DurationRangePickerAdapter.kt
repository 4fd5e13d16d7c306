/*
 * Converts a ProgressRangePicker's percent positions to minute durations and back, by scaling
 * against the span between the given maximum and minimum.
 */
package pl.norririo.treespot.guideUi.trip.tripDurationPicker

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit

import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker

class DurationRangePickerAdapter(
    val rangePicker: ProgressRangePicker,
    minValue: Duration,
    maxValue: Duration
) {
    private val wholeSpectrum = (maxValue - minValue).toDouble(DurationUnit.MINUTES)

    fun getLeftValue(): Duration {
        // The result is percent times span over 100, truncated to whole minutes; with a 120-minute
        // span, 25 percent gives 30 minutes.
        return rangePicker.currentPercentRange.let { ((it.leftValue * wholeSpectrum) / 100).toLong() }.minutes
    }

    fun getRightValue(): Duration {
        return rangePicker.currentPercentRange.let { ((it.rightValue * wholeSpectrum) / 100).toLong() }.minutes
    }

    fun getPercentForValue(minute: Duration): Int {
        return ((minute.toDouble(DurationUnit.MINUTES) / wholeSpectrum) * 100).toInt()
    }

}
