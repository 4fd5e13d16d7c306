/*
 * Three outcomes of sending a review, each a singleton object, so callers can match them
 * exhaustively with when.
 */
package pl.norririo.library.appReviewLibrary.networking

sealed class Result {
    object Success : Result()
    object BadRequest : Result()
    object Failure : Result()
}
