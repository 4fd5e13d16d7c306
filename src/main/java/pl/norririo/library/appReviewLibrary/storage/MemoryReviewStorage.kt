/*
 * Keeps at most one AppReview in memory: save overwrites the previous one, get returns it or null,
 * and remove clears it.
 */
package pl.norririo.library.appReviewLibrary.storage

import review.transferData.AppReview

class MemoryReviewStorage : AppReviewStorage {

    private var appReview: AppReview? = null

    override suspend fun save(appReview: AppReview) {
        this.appReview = appReview
    }

    override suspend fun get(): AppReview? {
        return appReview
    }

    override suspend fun remove() {
        this.appReview = null
    }

}
