/*
 * One-off dialog effects, kept apart from view state, each a singleton for when matching.
 */
package pl.norririo.library.appReviewUiLibrary.dialog.viewData

sealed class ReviewDialogViewEffect {
    object GoToRateScreen : ReviewDialogViewEffect()
    object NegativeReviewSent : ReviewDialogViewEffect()
}
