/*
 * Retrofit endpoint that posts one AppReview as the request body to reviews and returns Unit.
 */
package pl.norririo.library.appReviewLibrary.networking

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import review.transferData.AppReview

interface AppReviewApi {

    @POST("reviews")
    fun sendReview(@Body review: AppReview): Call<Unit>
}
