/*
 * Wraps a single device name in a kotlinx-serializable class.
 */
package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.Serializable

@Serializable
class RequestDevice(val name: String)
