package pl.norririo.library.httpClient.error

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.http.HttpHeaders
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import pl.norririo.library.kotlinUtils.serialization.Serialization

/**
 * For client and server errors, the error message from the server will be returned.
 * For any other error, `null` is returned.
 *
 * Contact with the API:
 * If the server returns an error message with a content type containing "form-error",
 * then the `FormErrors` object will be used.
 *
 * If the content type contains "message", then the `Text` object will be used.
 **/
suspend fun HttpError.getErrorMessageFromServer(json: Json = Serialization.commonJson): ErrorMessageFromServer? {
    // Only Client and Server errors carry a response whose body is inspected. Redirect and Other
    // also hold a response, but they still return null here, as do Timeout, NoInternet and
    // Unknown.
    return when (this) {
        is HttpError.Client -> response.getMessageError(json)
        is HttpError.Server -> response.getMessageError(json)
        else -> null
    }
}

/**
 * This returns null when the content type names neither "form-error" nor "message". A body that
 * does match one of them but fails to decode throws instead.
 */
private suspend fun HttpResponse.getMessageError(json: Json): ErrorMessageFromServer? {
    return when {
        // The content type is matched by substring, so "form-error" is checked first and wins if a
        // header happens to contain both words. A missing header becomes an empty string and falls
        // through to null.
        headers[HttpHeaders.ContentType].orEmpty().contains("form-error") -> {
            // The body is read only inside the matching branch, so responses without a recognised
            // content type are never consumed here. A body that does not parse as the expected
            // JSON shape makes decodeFromString throw instead of returning null.
            val raw = readText()
            // The form-error body must be a JSON object that maps each field name to a list of
            // message strings, for example {"email":["required"]}.
            ErrorMessageFromServer.FormErrors(
                json.decodeFromString(MapSerializer(String.serializer(), ListSerializer(String.serializer())), raw)
            )
        }

        (headers[HttpHeaders.ContentType].orEmpty()).contains("message") -> {
            // The message body is decoded directly into the Text type, so its JSON must match the
            // serializer of ErrorMessageFromServer.Text.
            val raw = readText()
            json.decodeFromString(ErrorMessageFromServer.Text.serializer(), raw)
        }

        else -> null
    }
}
