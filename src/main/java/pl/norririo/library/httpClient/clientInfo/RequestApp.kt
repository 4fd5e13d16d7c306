/*
 * Holds an app name and version string as a kotlinx-serializable value.
 */
package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.Serializable

@Serializable
class RequestApp(val name: String, val version: String)
