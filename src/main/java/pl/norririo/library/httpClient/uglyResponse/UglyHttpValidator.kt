/*
 * Adds a Ktor response-pipeline feature that looks inside HTTP 200 JSON bodies for an error the
 * body reports itself. The companion builds the feature from a Config holding a Json instance.
 * install then adds a phase ahead of Receive, and that phase passes each response through
 * validate. validate buffers the body as text and may throw; otherwise the buffered text continues
 * down the pipeline.
 */
package pl.norririo.library.httpClient.uglyResponse

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.features.HttpClientFeature
import io.ktor.client.features.ResponseException
import io.ktor.client.features.ServerResponseException
import io.ktor.client.features.ClientRequestException
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.util.AttributeKey
import io.ktor.util.pipeline.PipelinePhase
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.core.readText
import io.ktor.utils.io.core.toByteArray
import kotlinx.serialization.json.Json

internal class UglyHttpValidator(private val json: Json) {

    /**
     * prepare reads json, so it must be set in the install block, or the lateinit access throws.
     */
    class Config {
        lateinit var json: Json
    }

    /**
     * Reads a 200 JSON body and throws a [ResponseException] when the body itself reports an error code;
     * the body is then handed on as a fresh channel.
     */
    suspend fun validate(response: HttpResponseContainer, context: HttpClientCall): HttpResponseContainer {
        // Responses with no Content-Type header, a non-200 status or a non-JSON type pass on
        // untouched, and their body stays unread.
        val contentType = context.response.contentType() ?: return response
        val responseOk = context.response.status == HttpStatusCode.OK
        val differentSerialization = contentType.match(ContentType.Application.Json).not()
        if (responseOk.not() || differentSerialization) return response
        val actualType = response.response as ByteReadChannel
        // Reading the channel consumes it, so a new channel is built from the same text at the
        // end.
        val packet = actualType.readRemaining().readText()
        try {
            val error: UglyResponseStatus = json.decodeFromString(UglyResponseStatus.serializer(), packet)
            if (error.isError()) {
                // Example: an error status with code 404 throws ClientRequestException reporting
                // 404, while code 302 or null matches no branch and nothing is thrown.
                when (error.code) {
                    null -> Unit
                    in 400 until 500 -> throw ClientRequestException(
                        response = context.response.withNewCode(error.code!!)
                    )
                    in 500 until 600 -> throw ServerResponseException(
                        response = context.response.withNewCode(error.code!!)
                    )
                }
            }
        } catch (e: Throwable) {
            // Only response exceptions escape. A body that does not decode as UglyResponseStatus
            // is logged and passed on unchanged.
            if (e is ResponseException) throw e else e.printStackTrace()
        }
        return HttpResponseContainer(
            expectedType = response.expectedType,
            response = packet.toByteArray().let(::ByteReadChannel)
        )
    }

    companion object : HttpClientFeature<Config, UglyHttpValidator> {
        override val key: AttributeKey<UglyHttpValidator> = AttributeKey("UglyHttpValidator")

        override fun prepare(block: Config.() -> Unit): UglyHttpValidator = Config().apply(block).let {
            UglyHttpValidator(json = it.json)
        }

        override fun install(feature: UglyHttpValidator, scope: HttpClient) {
            val tag = PipelinePhase("BeforeValidation")
            // Placing the phase before Receive lets it see the raw byte channel before later
            // phases convert it.
            scope.responsePipeline.insertPhaseBefore(HttpResponsePipeline.Phases.Receive, tag)
            scope.responsePipeline.intercept(tag) {
                val validate = feature.validate(it, context)
                proceedWith(validate)
            }
        }
    }
}
