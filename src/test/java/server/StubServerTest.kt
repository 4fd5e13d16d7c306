package server

import kotlinx.serialization.builtins.ListSerializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.poiFinder.result.LocationResult
import pl.norririo.treespot.featureUser.ranking.PositionInRanking

/** Endpoints whose app clients don't compile yet, read in those clients' formats. */
class StubServerTest {

    @get:Rule
    val stub = StubServerRule()

    private val client = OkHttpClient()

    private fun call(url: String, build: Request.Builder.() -> Unit = {}) =
        client.newCall(Request.Builder().url(url).apply(build).build()).execute()

    private fun form(vararg fields: Pair<String, String>) = MultipartBody.Builder().setType(MultipartBody.FORM)
        .apply { fields.forEach { addFormDataPart(it.first, it.second) } }.build()

    @Test
    fun locationFinderMatchesWithoutAccentsNearestFirst() {
        val body = call("https://services.maker.example/location-finder/locations?query=koscius&province_id=224459").body!!.string()
        val found = Serialization.commonJson.decodeFromString(ListSerializer(LocationResult.serializer()), body)

        assertEquals(listOf("Kopiec Kościuszki"), found.map { it.name })
        val near = call("https://services.maker.example/location-finder/locations?query=ni&lat=50.03&lng=20.2").body!!.string()
        assertEquals("Niepołomice", Serialization.commonJson.decodeFromString(ListSerializer(LocationResult.serializer()), near).first().name)
    }

    @Test
    fun reviewServerTakesAJsonObjectAndRejectsTheRest() {
        val json = "application/json".toMediaType()
        assertEquals(201, call("https://review-service.example:8443/review/") { post("{\"rating\":5}".toRequestBody(json)) }.code)
        assertEquals(400, call("https://review-service.example:8443/review/") { post("five".toRequestBody(json)) }.code)
        assertEquals(1, stub.server.reviews.size)
    }

    @Test
    fun signedUpUsersSignInCollectPointsAndRank() {
        val base = "https://bike-portal.example/"
        assertEquals(200, call(base + "rest/user/register") { post(form("login" to "ala", "password" to "sekret1", "confirmPassword" to "sekret1", "email" to "ala@example.pl")) }.code)
        val refused = call(base + "rest/user/register") { post(form("login" to "ala", "password" to "x", "confirmPassword" to "y", "email" to "ala")) }
        assertEquals(422, refused.code)
        assertTrue(refused.header("Content-Type")!!.contains("form-error"))

        val user = call(base + "rest/user/login") { post(form("login" to "ala", "password" to "sekret1")) }.body!!.string()
        val token = Regex("\"token\":\"([^\"]+)\"").find(user)!!.groupValues[1]
        assertEquals(401, call(base + "rest/user/scores").code)
        val scores = call(base + "rest/user/scores") { header("Authorization", "Bearer $token") }.body!!.string()
        assertTrue(scores.contains("\"total_score\":10"))

        val ranking = Serialization.commonJson.decodeFromString(ListSerializer(PositionInRanking.serializer()), call(base + "api/ranking").body!!.string())
        assertEquals(listOf(PositionInRanking("ala", 10, 1)), ranking)
    }

    @Test
    fun appServerFilesTracksPagesAndColours() {
        val base = "https://cycleroutes.example/"
        assertEquals("image/jpeg", call(base + "media/photo/101/big.jpg").header("Content-Type"))
        val gpx = call("https://bike-portal.example//trip/track/20").body!!.string()
        // Wawel to Tyniec: the first and last points of the trip
        assertTrue(gpx, gpx.contains("<trkpt lat=\"50.054000\" lon=\"19.935400\">") && gpx.trimEnd().endsWith("</gpx>"))
        assertTrue(gpx.contains("<trkpt lat=\"50.019000\" lon=\"19.813000\">"))
        assertTrue(call(base + "101-rowerowa-malopolska-wzgorze-wawelskie").body!!.string().contains("<h1>Wzgórze Wawelskie</h1>"))
        assertEquals(404, call(base + "999-rowerowa-malopolska-nic").code)
        assertTrue(call(base + "update/colors").body!!.string().contains("\"2001125\":\"#1e88e5\""))
    }
}
