package pl.norririo.library.audio_manager_library.model

/**
 * A place given to the audioguide with its audio; file is a String for URL and FILE, an Int for
 * RESOURCE. locationRadius is in meters.
 */
data class AudioguidePlace(
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val locationRadius: Double,
    val beaconId: String?,
    val itemId: Int,
    val position: Int,
    val type: AudioType,
    val file: Any,
)
