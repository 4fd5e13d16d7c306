/*
 * Snaps a horizontal drag position to the nearest of evenly spaced steps, and converts between
 * positions and percents for one handle's track. The policy is chosen by the sign of leftBoundary.
 * A track that starts below zero uses NegativeProgress, which works on mirrored offsets so that
 * its percents still end at 100 at the origin.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import kotlin.math.abs

class DragProgress(
    leftBoundary: Float,
    rightBoundary: Float,
    chunkCount: Int
) {

    private val wholeDistance = rightBoundary - leftBoundary
    private val chunkDistance = wholeDistance / chunkCount
    /**
     * These are chunkCount + 1 offsets counted from 0, not from leftBoundary. For 900 px and 100
     * chunks they are 0, 9, 18 … 900.
     */
    private val correctPoints = (0..chunkCount).map { counter -> chunkDistance * counter }
    private val isNegative = leftBoundary < 0
    private val policy: ProgressPolicy =
        if (isNegative) NegativeProgress(correctPoints)
        else PositiveProgress(correctPoints)

    fun isNegative(): Boolean = isNegative

    fun findClosest(entryPoint: Float): Float {
        return policy.findClosest(entryPoint)
    }

    fun findPercent(resultPoint: Int): Int {
        return policy.findPercent(resultPoint)
    }

    fun findTranslationByPercent(percent: Int): Float {
        return policy.findTranslationByPercent(percent, wholeDistance)
    }

    private interface ProgressPolicy {

        fun findClosest(entryPoint: Float): Float
        fun findPercent(percent: Int): Int
        fun findTranslationByPercent(percent: Int, wholeDistance: Float): Float
    }

    private class PositiveProgress(
        val correctPoints: List<Float>
    ) : ProgressPolicy {

        override fun findClosest(entryPoint: Float): Float {
            // This is a linear scan. An entry of 13.2 snaps to 9 (distance 4.2) rather than 18
            // (distance 4.8), and on a tie the first, lower point wins.
            return correctPoints
                .map { abs(it - entryPoint) to it }
                .minByOrNull { it.first }!!
                .second
        }

        override fun findPercent(percent: Int): Int {
            return percent
        }

        override fun findTranslationByPercent(percent: Int, wholeDistance: Float): Float {
            return wholeDistance * (percent / 100f)
        }

    }

    // Points are kept positive; the result is mirrored to the left of the origin.
    private class NegativeProgress(
        val correctPoints: List<Float>
    ) : ProgressPolicy {
        override fun findClosest(entryPoint: Float): Float {
            // Any non-negative entry returns the largest point, which the caller then clamps to
            // its right boundary of 0. A negative entry is snapped by its magnitude and negated,
            // so -13.2 gives -9.
            return if (entryPoint >= 0) correctPoints.maxOrNull()!!
            else {
                val absEntry = abs(entryPoint)
                -correctPoints
                    .map { abs(it - absEntry) to it }
                    .minByOrNull { it.first }!!
                    .second
            }
        }

        override fun findPercent(percent: Int): Int {
            // On a 900 px track, a snapped position of -9 arrives here as -1 and becomes 99, and 0
            // becomes 100.
            return if (percent <= 0) 100 + percent else percent
        }

        override fun findTranslationByPercent(percent: Int, wholeDistance: Float): Float {
            // This is the inverse of findPercent: 99 gives -9 and 100 gives 0.
            return -(wholeDistance * ((100 - percent) / 100f))
        }
    }
}
