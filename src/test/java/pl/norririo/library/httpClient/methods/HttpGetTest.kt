/*
 * Calls tryToGet on a Ktor client with kotlinx JSON while StubServerRule runs, and checks that it
 * returns a result value instead of throwing. An existing path gives the decoded JSON object and a
 * missing path gives an HttpError.
 */
package pl.norririo.library.httpClient.methods

import com.github.michaelbull.result.get
import com.github.michaelbull.result.getError
import io.ktor.client.HttpClient
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.long
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.httpClient.error.HttpError
import server.StubServerRule

// Robolectric's sandbox keeps the client's first use of android.os.Build off the JVM the later Robolectric tests share
@RunWith(RobolectricTestRunner::class)
class HttpGetTest {

    @get:Rule
    val stub = StubServerRule()

    private val client = HttpClient { install(JsonFeature) { serializer = KotlinxSerializer() } }

    // The decoded body on success; a missing page comes back as the client's NotFound, not thrown
    @Test
    fun decodedBodyOrHttpError() = runBlocking {
        // get() is null on an Err, so the !! fails the test if the time request did not succeed.
        val time = client.tryToGet<JsonObject>("https://bike-portal.example/update/time").get()!!
        // getError() is null on an Ok, which would make the NotFound check below fail.
        val missing = client.tryToGet<JsonObject>("https://bike-portal.example/update/nothing").getError()

        assertTrue(time.getValue("lastModifiedTime").jsonPrimitive.long > 0)
        assertTrue(missing is HttpError.Client.NotFound)
    }
}
