/*
 * Checks what RetrofitAppReviewNetworking sends, and how it maps the reply, without any network.
 * networking(code) builds a Retrofit client whose interceptor records each request and answers
 * with the given status. The test compares the recorded method, URL and body and the mapped
 * Result.
 */
package pl.norririo.library.appReviewLibrary.networking

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.library.appReviewLibrary.initialization.AppReviewConfiguration
import pl.norririo.library.appReviewLibrary.review.AppReviewFactory
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

// Under Robolectric, as the Robolectric tests after it in this JVM need: on the plain JVM the HTTP
// client's platform check leaves android.os.Build uninitialisable for them.
@RunWith(RobolectricTestRunner::class)
class RetrofitAppReviewNetworkingTest {

    private val requests = mutableListOf<Request>()

    private fun networking(code: Int): RetrofitAppReviewNetworking {
        // The interceptor never calls chain.proceed, so no request leaves the process and every
        // call gets exactly this response.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            requests += chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("")
                .body("".toResponseBody("application/json".toMediaType())).build()
        }.build()
        // Retrofit requires the base URL to end in a slash. The relative path then resolves under
        // /review/, which gives the reviews URL asserted below.
        val retrofit = Retrofit.Builder().client(client).addConverterFactory(MoshiConverterFactory.create())
            .baseUrl("https://review.example/review/").build()
        return RetrofitAppReviewNetworking(retrofit.create(AppReviewApi::class.java))
    }

    @Test
    fun negativeReviewIsPostedAsJsonWithAppIdentityAndRejectionMapsToBadRequest() = runBlocking {
        // AppReviewConfiguration is global state, so these values are set before the request is
        // built. They appear in the body as applicationId and applicationVersion.
        AppReviewConfiguration.appId = "pl.app"
        AppReviewConfiguration.appVersion = "1.2"

        val result = networking(422).sendReview(AppReviewFactory().createNegative("a@b.pl", "slow map"))

        val request = requests.single()
        val body = Buffer().also { request.body!!.writeTo(it) }.readUtf8()
        assertEquals("POST https://review.example/review/reviews", "${request.method} ${request.url}")
        // The body is compared as a whole string, so a change of key order or an extra field fails
        // this check.
        assertEquals(
            """{"applicationId":"pl.app","applicationVersion":"1.2","comment":"slow map","email":"a@b.pl","positive":false}""",
            body
        )
        assertEquals(Result.BadRequest, result)
    }
}
