/*
 * tag holds the exact lowercase text compared with the body's status field.
 */
package pl.norririo.library.httpClient.uglyResponse

/**
 * The values of the "status" field that the server puts in a 200 JSON body.
 */
internal enum class ServerStatusCode(val tag: String) {
    OK("ok"),
    ERROR("error")
}
