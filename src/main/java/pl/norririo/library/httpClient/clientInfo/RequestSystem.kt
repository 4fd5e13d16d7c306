/*
 * Pairs a SystemType with a version string for kotlinx serialization.
 */
package pl.norririo.library.httpClient.clientInfo

import kotlinx.serialization.Serializable

@Serializable
class RequestSystem(val type: SystemType, val version: String)
