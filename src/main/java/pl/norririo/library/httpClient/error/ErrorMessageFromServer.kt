/*
 * Serializable shapes of an error body sent by the server: a plain message with an optional code,
 * or per-field form errors.
 */
package pl.norririo.library.httpClient.error

import kotlinx.serialization.Serializable

@Serializable
sealed class ErrorMessageFromServer {

    @Serializable
    data class Text(val message: String, val code: String? = null) : ErrorMessageFromServer()

    @Serializable
    data class FormErrors(
        val errorMap: Map<String, List<String>>
    ) : ErrorMessageFromServer() {
        /**
         * Joins a key's messages with ", ", so ["a", "b"] gives "a, b"; null if the key is absent.
         */
        fun getFor(key: String): String? = errorMap[key]?.joinToString()

        companion object {
            fun empty(): FormErrors {
                return FormErrors(mapOf())
            }
        }
    }
}
