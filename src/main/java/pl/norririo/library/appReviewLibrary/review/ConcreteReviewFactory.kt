/*
 * Holds the four dependencies for its whole life and hands them to each new Review, so callers get
 * a Review from create without wiring it themselves.
 */
package pl.norririo.library.appReviewLibrary.review

import android.content.SharedPreferences
import pl.norririo.library.appReviewLibrary.initialization.HappySessionConfig
import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage

/**
 * Every Review it creates reads and writes the same preferences and storage, so they share one
 * session count and one pending review.
 */
class ConcreteReviewFactory(
    private val preferences: SharedPreferences,
    private val config: HappySessionConfig,
    private val storage: AppReviewStorage,
    private val network: AppReviewNetworking,
) : ReviewFactory {

    /**
     * Nothing is cached, so every call returns a new Review and any state that lasts lives in the
     * shared preferences and storage.
     */
    override fun create(): Review {
        return Review(preferences, config, storage, network)
    }
}
