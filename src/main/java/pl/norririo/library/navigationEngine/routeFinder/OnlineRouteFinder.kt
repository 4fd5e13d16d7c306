/*
 * Requests a route from a web service: findRoute opens a new Ktor client on each call and sends a
 * GET that asks for protobuf. The query carries the navigation type and each point as repeated
 * latitude and longitude parameters, and the response bytes are decoded into a FoundRoute.
 */
package pl.norririo.library.navigationEngine.routeFinder

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.http.HttpHeaders
import kotlinx.serialization.protobuf.ProtoBuf
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.navigationEngine.foundRoute.FoundRoute
import pl.norririo.library.navigationEngine.navigation.NavigationType

class OnlineRouteFinder : RouteFinder() {

    override suspend fun findRoute(navigationType: NavigationType, points: List<LatLng>): FoundRoute {

        val client = HttpClient()
        val response: ByteArray = try { client.get("https://navigation.example:8443/navigation-data-test/route") {
            header(HttpHeaders.Accept, "application/protobuf")
            parameter("type", navigationType.rawType)

            // Parameters are appended in point order, so the i-th latitude pairs with the i-th
            // longitude.
            points.forEach {
                parameter("latitude", it.latitude)
                parameter("longitude", it.longitude)
            }

        } } finally {
            // Runs whether or not the request throws, so every call's client is closed.
            client.close()
        }

        return ProtoBuf.decodeFromByteArray(FoundRoute.serializer(), response)
    }

}
