/*
 * Requests routes from an HTTP service and decodes the JSON reply into FoundRoutes. findRoute runs
 * requestRouteFromServer on the IO dispatcher, which sends a GET built from the RouteSpecification
 * and returns the body as text. andThen passes that text to parseJson only when the request
 * succeeded. Both steps catch exceptions with runCatching and map them through mapCallError, so
 * callers receive an Err HttpError instead of a thrown exception. Each instance builds one
 * OkHttp-backed client and reuses it for every call.
 */
package pl.norririo.library.findRouteClient

import com.github.michaelbull.result.Result
import com.github.michaelbull.result.andThen
import com.github.michaelbull.result.mapError
import com.github.michaelbull.result.runCatching
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.request.accept
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import pl.norririo.library.findRouteClient.legacy.FoundRoutesLegacy
import pl.norririo.library.httpClient.error.HttpError
import pl.norririo.library.httpClient.error.mapCallError
import pl.norririo.library.kotlinUtils.serialization.Serialization

/**
 * withElevation is read on every request; json is the decoder parseJson uses. The class is open
 * and parseJson is protected open, so a subclass can replace decoding while keeping the request
 * step.
 */
public open class HttpFindRouteClient(
    val withElevation: Boolean,
    val json: Json = Serialization.commonJson,
) : FindRouteClient {

    /**
     * Created once per instance; retryOnConnectionFailure lets OkHttp retry a request whose
     * connection failed before it surfaces as an error.
     */
    private val client = HttpClient(OkHttp) {
        engine {
            config {
                retryOnConnectionFailure(true)
            }
        }
    }

    override suspend fun findRoute(specification: RouteSpecification): Result<FoundRoutes, HttpError> {
        // Only the network call runs inside withContext; parsing in andThen runs after it returns,
        // back on the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            requestRouteFromServer(
                    productionUrl = "https://services.routeprovider.example/route-finder/route",
                    specification = specification,
            )
        }.andThen { textJson ->
            parseJson(textJson)
        }
    }

    protected open fun parseJson(it: String): Result<FoundRoutes, HttpError> {
        // Routes missing from the reply stay null in FoundRoutes. Decoding is wrapped in
        // runCatching, so a malformed body returns Err instead of throwing.
        val foundRoutes = runCatching {
            // The reply is decoded as FoundRoutesLegacy first, and each present route is converted
            // with toFoundRoute.
            json.decodeFromString<FoundRoutesLegacy>(it)
                .let { foundRoutesLegacy ->
                    FoundRoutes(
                            carRoute = foundRoutesLegacy.carRoute?.toFoundRoute(),
                            footRoute = foundRoutesLegacy.footRoute?.toFoundRoute(),
                            bikeRoute = foundRoutesLegacy.bikeRoute?.toFoundRoute()
                    )
                }
        }
        return foundRoutes.mapError { it.mapCallError() }
    }

    @OptIn(ExperimentalStdlibApi::class)
    internal suspend fun requestRouteFromServer(
            productionUrl: String,
            specification: RouteSpecification,
    ): Result<String, HttpError> {
        return runCatching {
            // request<String> reads the whole response body as one string, which is what parseJson
            // expects.
            client.request<String> {
                // Placeholder address, replaced by productionUrl below
                this.url(
                        scheme = "http",
                        host = "localhost",
                        port = 0,
                        path = "/",
                )
                method = HttpMethod.Get
                body = EmptyContent
                this.url.takeFrom(
                        productionUrl,
                )

                accept(ContentType.Application.Json)
                // When withElevation is false, no elevation parameter is sent at all.
                if (withElevation) {
                    parameter(
                            key = "elevation",
                            value = "true",
                    )
                }
                // Keys repeat in the query: the start point adds one latitude and one longitude,
                // each additional point adds one more of each, and so does the end point. With one
                // additional point, the query carries three latitude and three longitude values.
                parameter(
                        key = "latitude",
                        value = specification.startPoint.latitude,
                )
                parameter(
                        key = "longitude",
                        value = specification.startPoint.longitude,
                )
                // An empty list adds nothing, leaving only the start and end entries.
                specification.additionalPoints.forEach { latLngAlt ->
                    parameter(
                            key = "latitude",
                            value = latLngAlt.latitude,
                    )
                    parameter(
                            key = "longitude",
                            value = latLngAlt.longitude,
                    )
                }
                parameter(
                        key = "longitude",
                        value = specification.endPoint.longitude,
                )
                parameter(
                        key = "latitude",
                        value = specification.endPoint.latitude,
                )

            }
        }
                .mapError { it.mapCallError() }
    }
}
