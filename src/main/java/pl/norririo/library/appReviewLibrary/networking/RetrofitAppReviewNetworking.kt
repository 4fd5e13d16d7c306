/*
 * Sends an AppReview through the api and reduces the outcome to a Result: Success for any
 * successful response, BadRequest for status 400 or 422, and Failure otherwise.
 */
package pl.norririo.library.appReviewLibrary.networking

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import review.transferData.AppReview

class RetrofitAppReviewNetworking(
    val api: AppReviewApi,
) : AppReviewNetworking {

    override suspend fun sendReview(apiReview: AppReview): Result {
        return withContext(DispatcherProvider.IO) {
            try {
                val response = api.sendReview(apiReview).execute()
                val code = response.code()

                if (response.isSuccessful) {
                    Result.Success
                } else if (isBadRequest(code) || isUnprocessableEntity(code)) {
                    Result.BadRequest
                } else {
                    Result.Failure
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Result.Failure
            }
        }
    }

    private fun isBadRequest(code: Int) = code == 400

    private fun isUnprocessableEntity(code: Int) = code == 422
}
