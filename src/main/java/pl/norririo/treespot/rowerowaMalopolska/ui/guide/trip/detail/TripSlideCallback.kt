/*
 * Follows a bottom sheet's motion. On each slide offset it asks the BackgroundCreator for a new
 * background for the sliding frame. On each state change other than dragging or settling, it
 * passes the new state to the listener.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.trip.detail

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.norririo.treespot.guideUi.trip.detail.BackgroundCreator
import pl.norririo.treespot.rowerowaMalopolska.R

class TripSlideCallback(

    rootView: ViewGroup,

    private val backgroundCreator: BackgroundCreator,

    private val hiddenStateListener: (state: Int) -> Unit

) : BottomSheetBehavior.BottomSheetCallback() {

    /**
     * Looked up once at construction, so rootView must already contain this frame.
     */
    private val sliding = rootView.findViewById<FrameLayout>(R.id.sliding)

    override fun onSlide(bottomSheet: View, slideOffset: Float) {

        sliding.background =
            backgroundCreator.onNewOffset(slideOffset)
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {

        when (newState) {

            BottomSheetBehavior.STATE_DRAGGING -> Unit

            BottomSheetBehavior.STATE_SETTLING -> Unit

            // Hidden and every other settled state reach the same listener, so the listener must
            // check the state value itself.
            BottomSheetBehavior.STATE_HIDDEN -> hiddenStateListener(newState)

            else -> hiddenStateListener(newState)
        }
    }
}
