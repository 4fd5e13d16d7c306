/*
 * Holds the passed and needed session counts and the disabled flag, as copied by
 * AskForReview.createSnapshot.
 */
package pl.norririo.library.appReviewLibrary.askForReview

data class SessionSnapshot(
    val passedSessions: Int,
    val neededSessions: Int,
    val wasDialogShown: Boolean
)
