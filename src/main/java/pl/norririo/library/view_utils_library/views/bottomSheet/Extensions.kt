/*
 * Wraps state handling for a Material BottomSheetBehavior in short extension helpers. A View
 * property looks up the behavior attached to that view. Setter helpers move the sheet to expanded,
 * hidden or collapsed. Predicates compare the current state with a single state constant.
 */
package pl.norririo.library.view_utils_library.views.bottomSheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_DRAGGING
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HALF_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_SETTLING

/**
 * BottomSheetBehavior.from runs again on every access and throws IllegalArgumentException if this
 * view is not a CoordinatorLayout child with a BottomSheetBehavior.
 */
val View.bottomSheetBehavior: BottomSheetBehavior<View> get() = BottomSheetBehavior.from(this)

/**
 * Only a hidden sheet is moved. An expanded, half-expanded or already collapsed sheet keeps its
 * state.
 */
fun BottomSheetBehavior<*>.toCollapsedIfHidden() {
    if(state == STATE_HIDDEN) state = STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.expandSheet() {
    state = STATE_EXPANDED
}

fun BottomSheetBehavior<*>.hideSheet() {
    state = STATE_HIDDEN
}

fun BottomSheetBehavior<*>.collapseSheet() {
    state = STATE_COLLAPSED
}

fun BottomSheetBehavior<*>.isExpanded() = state == STATE_EXPANDED
fun BottomSheetBehavior<*>.isCollapsed() = state == STATE_COLLAPSED
fun BottomSheetBehavior<*>.isHidden() = state == STATE_HIDDEN
fun BottomSheetBehavior<*>.isDragging() = state == STATE_DRAGGING
fun BottomSheetBehavior<*>.isSettling() = state == STATE_SETTLING
fun BottomSheetBehavior<*>.isHalfExpanded() = state == STATE_HALF_EXPANDED
