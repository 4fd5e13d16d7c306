/*
 * Finds bike routes between two Kraków points with ExampleBikeRouter over a Ktor client under
 * StubServerRule. Each found route is wrapped into a RouteInformation under the router's own key,
 * and the collection is fed to RouteInformationViewModel. Its LiveData is read only after the main
 * looper has been drained repeatedly. The checks cover the loaded flags, the tourist route being
 * chosen first, chart points that keep the trace altitudes, and switching to the mountain route.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation

import android.os.Looper
import androidx.lifecycle.LiveData
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.github.alvezo.coroutinePermission.CoroutinePermissionsInitProvider
import io.ktor.client.HttpClient
import io.ktor.client.features.json.JsonFeature
import io.ktor.client.features.json.serializer.KotlinxSerializer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.bikeRoute.ExampleBikeRouter
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.kotlinUtils.serialization.Serialization
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteDescription
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteInformationCollection
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.model.RouteType
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class RouteInformationViewModelTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * JSON responses are decoded with the shared Serialization.commonJson configuration.
     */
    private val client = HttpClient { install(JsonFeature) { serializer = KotlinxSerializer(Serialization.commonJson) } }

    @Test
    fun foundRoutesBecomeTheInformationStateWithTheChartPoints() {
        // Rynek Główny to Opactwo w Tyńcu, found by the routing stand-in
        val start = LatLngAlt.create(50.0617, 19.9373)
        val end = LatLngAlt.create(50.0190, 19.8130)
        val found = runBlocking { ExampleBikeRouter(client).findRoute(RouteSpecification(start, emptyList(), end)) }.routes
        val collection = RouteInformationCollection(found.mapValues { (_, route) ->
            val identity = RouteIdentity.generateRandomUUID("Trasa", listOf(start, end))
            RouteInformation(identity, null, RouteTrace.single(identity, route.trace.points), "", route.attributes, route.predictions, emptyList(), route.landmarks)
        })
        // started by the manifest in the app; the view model takes the permissions it tracks
        Robolectric.buildContentProvider(CoroutinePermissionsInitProvider::class.java).create()
        // NoSavedTrips reports no saved routes, so only the given collection is shown.
        val viewModel = RouteInformationViewModel(NoSavedTrips, CoroutinePermissions.instance)

        viewModel.showRouteInformationCollection(collection)
        val loaded = viewModel.viewStateLiveData.awaitValue()

        assertTrue(loaded.hasData)
        assertFalse(loaded.isLoading || loaded.hasError)
        val description = loaded.routeDescription as RouteDescription.Collection
        assertEquals(RouteType.TOURIST, description.seleRouteType)
        // the elevation chart is drawn from the trace points with their altitudes
        val chart = description.information.tourist!!.trace.allPoints
        // found is keyed by route type name; if the tourist entry is missing, getValue throws.
        assertEquals(found.getValue("tourist").trace.points.map { it.altitude }, chart.map { it.altitude })

        viewModel.selectMountainBike()
        val mountain = viewModel.viewStateLiveData.awaitValue().routeDescription as RouteDescription.Collection
        assertEquals(RouteType.MOUNTAIN, mountain.seleRouteType)
    }

    /**
     * Twenty rounds of idling the main looper and sleeping 10 ms, about 200 ms in all, give queued
     * and background work time to post a value. The non-null assertion fails the test if none
     * arrived.
     */
    private fun <T> LiveData<T>.awaitValue(): T {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value!!
    }

    /**
     * A repository whose reads return nothing and whose removals do nothing; observing or adding
     * routes throws, so any such call fails the test.
     */
    private object NoSavedTrips : SavedTripsRepository {
        override fun observeSavedRoutes(): LiveData<List<RouteInformation>> = throw UnsupportedOperationException()
        override suspend fun getFullRoutes(): List<RouteInformation> = emptyList()
        override suspend fun addFullRoute(route: RouteInformation): ItemId = throw UnsupportedOperationException()
        override suspend fun getFullRoute(routeId: ItemId): RouteInformation? = null
        override suspend fun getFullRoute(uuid: String): RouteInformation? = null
        override suspend fun removeRoute(route: RouteInformation) {}
        override suspend fun removeRouteById(routeId: ItemId) {}
        override suspend fun removeRouteByUUID(uuid: String) {}
    }
}
