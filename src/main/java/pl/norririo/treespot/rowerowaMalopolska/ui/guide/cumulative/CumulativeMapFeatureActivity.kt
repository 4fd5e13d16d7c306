package pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN

inline fun BottomSheetBehavior<*>.toHalfExpandedIfHiddenOrCollapsed() {

    // Only hidden or collapsed sheets are changed; expanded, dragging or settling states are left
    // as they are.
    when(this.state) {
        STATE_HIDDEN, STATE_COLLAPSED -> this.state = STATE_HALF_EXPANDED

        else -> {}
    }
}
