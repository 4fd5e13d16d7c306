/*
 * Stream kinds, keyed by the type tag the server sends.
 */
package pl.norririo.framework.core_treespot_framework.entities

/**
 * Kinds of stream a [StreamData] points at, by the tag the server sends as its type.
 */
enum class StreamType(val tag: String) {
    HTML("html")
}
