/*
 * Builds a Ktor Parameters set by running the given block on a fresh ParametersBuilder.
 */
package pl.norririo.library.httpClient.parameters

import io.ktor.http.Parameters
import io.ktor.http.ParametersBuilder

inline fun buildParameters(block: ParametersBuilder.() -> Unit): Parameters {
    return ParametersBuilder().apply(block).build()
}
