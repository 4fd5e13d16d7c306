/*
 * Pairs one animate policy with an ordered list of load policies, and is parcelable so it can
 * travel in a Bundle.
 */
package pl.norririo.treespot.guideCommon.cumulativeMap

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CumulativeMapPolicy(val animatePolicy: CumulativeMapAnimatePolicy, val loadPolicies: List<CumulativeMapLoadPolicy>) : Parcelable {
    companion object {
        /**
         * Moves the camera to trips and places with the given padding, and loads places first,
         * then trips, neither with modifiers.
         */
        fun createDefault(padding: Int): CumulativeMapPolicy {
            return CumulativeMapPolicy(
                animatePolicy = CumulativeMapAnimatePolicy.ToTripsAndPlaces(padding, false),
                loadPolicies = listOf(
                    CumulativeMapLoadPolicy.Places(),
                    CumulativeMapLoadPolicy.Trip()
                )
            )
        }
    }

    constructor(animatePolicy: CumulativeMapAnimatePolicy, vararg loadPolicies: CumulativeMapLoadPolicy) : this(
        animatePolicy
    ,               loadPolicies.toList()
    )
}
