/*
 * Works like a reducer: each result copies the last ReviewDialogViewState and rewrites only the
 * three screen flags, so any other fields carry over unchanged from state to state.
 */
package pl.norririo.library.appReviewUiLibrary.dialog.viewData

/**
 * Each result shows exactly one of the dialog's three screens.
 */
sealed class ReviewDialogViewResult {

    /**
     * Depends only on lastState, so the same sequence of results applied to the same start state
     * always gives equal states.
     */
    abstract fun toViewState(lastState: ReviewDialogViewState): ReviewDialogViewState

    object ToRateScreen : ReviewDialogViewResult() {
        override fun toViewState(lastState: ReviewDialogViewState) = lastState.copy(
            showRateScreen = true,
            showNegativeScreen = false,
            showPositiveScreen = false
        )
    }

    object ToFormScreen : ReviewDialogViewResult() {
        override fun toViewState(lastState: ReviewDialogViewState) = lastState.copy(
            showRateScreen = false,
            showNegativeScreen = true,
            showPositiveScreen = false
        )
    }

    object ToPositiveScreen : ReviewDialogViewResult() {
        override fun toViewState(lastState: ReviewDialogViewState) = lastState.copy(
            showRateScreen = false,
            showNegativeScreen = false,
            showPositiveScreen = true
        )
    }
}
