/*
 * Decides which places AudioGuideLocationChecker treats as candidates for a fix.
 */
package pl.norririo.library.audio_manager_library.service

/**
 * How the location service picks the place a fix reached: only the trip's current place, in the
 * trip's order, or any place not visited yet.
 */
enum class AudioguideMode {
    IN_ORDER,
    ANY_ORDER,
}
