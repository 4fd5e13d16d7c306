/*
 * Both builders fill the same five AppReview arguments in the same order: app id, app version, a
 * positive flag, an email and a comment. They read AppReviewConfiguration on every call rather
 * than caching it, so a changed id or version shows up in the next review built.
 */
package pl.norririo.library.appReviewLibrary.review

import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import review.transferData.AppReview

/**
 * Builds the reviews sent to the server, stamped with the application id and version given to
 * AppReviewConfiguration.
 */
class AppReviewFactory {

    /**
     * A positive review carries the flag true and neither an email nor a comment.
     */
    fun createPositive(): AppReview {
        return AppReview(
            AppReviewConfiguration.appId,
            AppReviewConfiguration.appVersion,
            true,
            null,
            null
        )
    }

    /**
     * A negative review carries the flag false with the email and comment passed on unchanged;
     * nothing here checks them.
     */
    fun createNegative(email: String, comment: String): AppReview {
        return AppReview(
            AppReviewConfiguration.appId,
            AppReviewConfiguration.appVersion,
            false,
            email,
            comment
        )
    }
}
