/*
 * Each check reads the trip's places and its progress from the repositories anew, narrows them by
 * mode and then picks the nearest place in range. Only lastPlace is kept between calls, and it is
 * not keyed by trip.
 */
package pl.norririo.library.audio_manager_library.service

import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripRepository
import pl.norririo.library.audio_manager_library.database.current_place.CurrentPlacesRepository
import pl.norririo.library.audio_manager_library.database.visited_places.VisitedPlacesRepository
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt

/**
 * Finds the place of a trip that a location fix reached: the nearest one whose locationRadius (in
 * meters) holds the fix, among the places the mode allows. A place is reported once; fixes that
 * stay at it give null.
 */
internal class AudioGuideLocationChecker(
    private val audioGuideMode: AudioguideMode,
    private val audioTripRepository: AudioTripRepository,
    private val visitedPlacesRepository: VisitedPlacesRepository,
    private val currentPlacesRepository: CurrentPlacesRepository,
) {

    /**
     * The place returned last. It is not cleared when a fix lies outside every radius, so leaving
     * a place and coming back to it gives null again.
     */
    private var lastPlace: AudioPlace? = null

    suspend fun checkLocation(audioTripId: Int, latLngAlt: LatLngAlt): AudioPlace? {
        val places = audioTripRepository.getAudioPlaces(audioTripId)
        val candidates = when (audioGuideMode) {
            AudioguideMode.IN_ORDER -> {
                val currentPlace = currentPlacesRepository.getCurrentPlace(audioTripId)
                // IN_ORDER takes only the current place. With no CurrentPlace row the compared id
                // is null, which matches no place, so the result is null.
                places.filter { it.itemId == currentPlace?.itemId }
            }
            AudioguideMode.ANY_ORDER -> {
                // ANY_ORDER takes every place not yet in VisitedPlace, so a trip whose places are
                // all visited has no candidates.
                val visitedItemIds = visitedPlacesRepository.getVisitedPlaces(audioTripId).map { it.itemId }
                places.filter { it.itemId !in visitedItemIds }
            }
        }
        // Example: A at 20 m with radius 30 and B at 25 m with radius 50 are both in range, and A
        // wins as the nearer. C at 40 m with radius 30 drops out.
        val place = candidates
            .map { it to LatLng.create(it.latitude, it.longitude).distanceToPoint(latLngAlt).inMeters }
            .filter { (place, meters) -> meters <= place.locationRadius }
            .minByOrNull { (_, meters) -> meters }
            ?.first
        // The comparison uses data class equality, so a place whose stored fields changed counts
        // as new.
        if (place == null || place == lastPlace) return null
        lastPlace = place
        return place
    }
}
