/*
 * Suspending store for a single AppReview, which get returns as null when none is saved.
 */
package pl.norririo.library.appReviewLibrary.storage

import review.transferData.AppReview

interface AppReviewStorage {

    suspend fun save(appReview: AppReview)

    suspend fun get(): AppReview?

    suspend fun remove()
}
