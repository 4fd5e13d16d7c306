/*
 * Flags for which dialog screen shows, with the rate screen as the default.
 */
package pl.norririo.library.appReviewUiLibrary.dialog.viewData

data class ReviewDialogViewState(
    val showRateScreen: Boolean = true,
    val showNegativeScreen: Boolean = false,
    val showPositiveScreen: Boolean = false
)
