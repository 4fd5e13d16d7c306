/*
 * Checks the update endpoints while StubServerRule runs for each test. The last-update call must
 * report the newest trip change and no bus time. TreespotDatabaseManager.fetchData must unpack the
 * dump into per-table models whose columns, row count and cross-table references match what the
 * updater reads.
 */
package pl.norririo.framework.treespot_database.network

import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import pl.norririo.library.state.ResponseModel
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import server.StubData
import server.StubServerRule

// Under Robolectric, as the Robolectric tests after it in this JVM need: on the plain JVM the HTTP
// client's platform check leaves android.os.Build uninitialisable for them.
@RunWith(RobolectricTestRunner::class)
class UpdateApiTest {

    /**
     * The annotation targets the getter because JUnit looks for rules on public members, and a
     * Kotlin property's backing field is private.
     */
    @get:Rule
    val stub = StubServerRule()

    private val retrofit = Retrofit.Builder()
        .baseUrl("https://bike-portal.example/")
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
        .build()

    @Test
    fun updateTimeIsTheNewestTripChange() {
        // Retrofit's body() is null for a non-2xx response, so the !! turns a failed request into
        // a NullPointerException.
        val time = retrofit.create(UpdateApi::class.java).fetchLastUpdateTime().execute().body()!!

        assertEquals(StubData.epochSeconds("2026-11-02 09:30:00"), time.lastModifiedTime)
        assertEquals(null, time.lastModifiedBusTime)
    }

    @Test
    fun dumpUnzipsIntoTablesTheUpdaterReads() {
        val result = TreespotDatabaseManager.fetchData(retrofit) as ResponseModel.Success

        val tables = result.data.associateBy { it.table }
        val trip = tables.getValue("trip")
        assertEquals(listOf("item_id", "distance", "duration", "duration_rev", "difficulty"), trip.structure)
        assertEquals(3, trip.data.size)
        // every trip segment is a route_segment of the dump
        val segments = tables.getValue("route_segment").data.map { (it[0] as Number).toInt() }.toSet()
        tables.getValue("trip_has_route_segment").data.forEach { assertTrue((it[1] as Number).toInt() in segments) }
    }
}
