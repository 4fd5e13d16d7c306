/*
 * Pairs with AudioguidePlace.file and selects whether that value is read as a String or an Int.
 */
package pl.norririo.library.audio_manager_library.model

/**
 * Where a place's audio comes from: a URL or a file path (String) or a raw resource id (Int).
 */
enum class AudioType {
    URL,
    RESOURCE,
    FILE,
}
