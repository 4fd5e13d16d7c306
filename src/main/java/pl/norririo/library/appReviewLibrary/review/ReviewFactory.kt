/*
 * Lets callers get a Review without knowing how its dependencies are supplied.
 */
package pl.norririo.library.appReviewLibrary.review

interface ReviewFactory {

    fun create(): Review
}
