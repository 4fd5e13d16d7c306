/*
 * Suspending contract that sends one review and reports the outcome as a Result.
 */
package pl.norririo.library.appReviewLibrary.networking

import review.transferData.AppReview

interface AppReviewNetworking {

    suspend fun sendReview(apiReview: AppReview): Result
}
