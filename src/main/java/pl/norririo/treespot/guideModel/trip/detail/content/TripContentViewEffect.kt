/*
 * A one-off content screen event asking the view to scroll back to the top.
 */
package pl.norririo.treespot.guideModel.trip.detail.content

sealed class TripContentViewEffect {

    object ScrollUp : TripContentViewEffect()
}
