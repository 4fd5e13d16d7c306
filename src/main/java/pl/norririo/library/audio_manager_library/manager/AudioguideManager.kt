/*
 * AudioguideManager keeps audio trip state in three repositories: trips with their audio places,
 * visited places, and each trip's current place. Its inner classes share these repositories.
 * ActiveTripManager fixes one trip id and passes most calls to a new GeneralManager.
 * GeneralManager moves the current place and marks places visited through Database. Database
 * replaces a trip by deleting it and inserting it again, and resetCurrentPlace then points the
 * trip at its lowest-position place.
 */
package pl.norririo.library.audio_manager_library.manager

import androidx.lifecycle.MutableLiveData
import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripRepository
import pl.norririo.library.audio_manager_library.database.current_place.CurrentPlacesRepository
import pl.norririo.library.audio_manager_library.database.visited_places.VisitedPlacesRepository
import pl.norririo.library.audio_manager_library.model.AudioPlace
import pl.norririo.library.audio_manager_library.model.AudioTrip
import pl.norririo.library.audio_manager_library.model.AudioTripWithPlaces
import pl.norririo.library.audio_manager_library.model.AudioType
import pl.norririo.library.audio_manager_library.model.AudioguidePlace
import pl.norririo.library.audio_manager_library.model.CurrentPlace
import pl.norririo.library.audio_manager_library.model.VisitedPlace
import pl.norririo.library.audio_manager_library.service.AudioGuidePreferences
import pl.norririo.library.lifecycledObject.LifecycledObject

class AudioguideManager(
    val audioTripRepository: AudioTripRepository,
    val visitedPlacesRepository: VisitedPlacesRepository,
    val currentPlacesRepository: CurrentPlacesRepository,
) {

    /**
     * Holds tripId so callers don't pass it on each call; every GeneralManager it creates reads
     * the outer class's repositories.
     */
    inner class ActiveTripManager(val tripId: Int) {

        fun observeAudioTrip() = GeneralManager().observeAudioTrip(tripId)

        fun observeVisitedPlaces() = GeneralManager().observeVisitedPlaces(tripId)

        fun observeCurrentPlace() = GeneralManager().observeCurrentPlace(tripId)

        /**
         * The returned LiveData comes from AudioGuidePreferences and does not depend on tripId.
         */
        fun observeNewAudioPlace(): MutableLiveData<AudioPlace> {
            return AudioGuidePreferences.newAudioPlace
        }

        fun observeNewAudioPlaceEvent(): MutableLiveData<LifecycledObject<AudioPlace>> {
            return AudioGuidePreferences.newAudioPlaceEvent
        }

        suspend fun setCurrentPlace(
            itemId: Int,
            previousVisited: Boolean,
        ) = GeneralManager().setCurrentPlace(tripId, itemId, previousVisited)

        suspend fun moveToTheNext(
            itemId: Int,
            previousVisited: Boolean = true,
        ) = GeneralManager().moveToTheNext(tripId, itemId, previousVisited)

        suspend fun moveToTheNextTripPosition(
            previousVisited: Boolean = true,
        ) = GeneralManager().moveToTheNextTripPosition(tripId, previousVisited)

        suspend fun addCurrentPlaceToVisited() =
            GeneralManager().addCurrentPlaceToVisited(tripId)
    }

    inner class GeneralManager() {

        fun observeAudioTrips() = audioTripRepository.observeAudioTrips()

        fun observeAudioTrip(id: Int) = audioTripRepository.observeAudioTrip(id)

        fun observeVisitedPlaces(tripId: Int) = visitedPlacesRepository.observeVisitedPlaces(tripId)

        fun observeCurrentPlace(tripId: Int) =
            audioTripRepository.observeCurrentAudioPlace(tripId)

        /**
         * The current place is written first. When previousVisited is true, places are sorted by
         * position and every place before itemId is marked visited. Example: positions 1, 2, 3
         * with items A, B, C and itemId C gives index 2, so A and B are marked. When itemId is the
         * first place, the sublist is empty and nothing is marked.
         */
        suspend fun setCurrentPlace(
            tripId: Int,
            itemId: Int,
            previousVisited: Boolean,
        ) {
            currentPlacesRepository.setCurrentPlace(CurrentPlace(tripId, itemId))
            if (!previousVisited) return
            // Every place before the new current one counts as visited
            val audios = audioTripRepository.getAudioPlaces(tripId).sortedBy { it.position }
            audios.subList(0, audios.indexOfFirst { it.itemId == itemId }).forEach {
                Database().addVisitedPlace(tripId, it.itemId)
            }
        }

        /**
         * Marks a place only when the trip has a current place and its itemId matches one of the
         * trip's audio places; otherwise nothing is written.
         */
        suspend fun addCurrentPlaceToVisited(tripId: Int) {
            val audios = audioTripRepository.getAudioPlaces(tripId)
            val currentPlace = currentPlacesRepository.getCurrentPlace(tripId)
            currentPlace?.let { currentPlace ->
                audios.firstOrNull { it.itemId == currentPlace.itemId }?.let { audio ->
                    Database().addVisitedPlace(tripId, audio.itemId)
                }
            }
        }

        /**
         * "Next" is the following entry in the order getAudioPlaces returns, with no sort by
         * position. An unknown itemId or the last place leaves the current place unchanged.
         */
        suspend fun moveToTheNext(
            tripId: Int,
            itemId: Int,
            previousVisited: Boolean = true,
        ) {
            val places = audioTripRepository.getAudioPlaces(tripId)
            val index = places.indexOfFirst { it.itemId == itemId }
            if(index == -1) return
            if (index < places.size - 1) {
                val nextItemId = places[index + 1].itemId
                setCurrentPlace(tripId, nextItemId, previousVisited)
            }
        }

        /**
         * With no current place stored, index stays 0, so the trip moves to its second place. When
         * the current place is the last one, nothing moves, but with previousVisited every place
         * is marked visited.
         */
        suspend fun moveToTheNextTripPosition(
            tripId: Int,
            previousVisited: Boolean = true,
        ) {
            val places = audioTripRepository.getAudioPlaces(tripId)
            val currentPlace = currentPlacesRepository.getCurrentPlace(tripId)
            var index = 0
            currentPlace?.let { currentPlace ->
                index = places.indexOfFirst { it.itemId == currentPlace.itemId }
            }
            if(index == -1) return
            if (index < places.size - 1) {
                val nextItemId = places[index + 1].itemId
                setCurrentPlace(tripId, nextItemId, previousVisited)
            } else {
                // The index check matters only for an empty list: index stays 0 and size - 1 is
                // -1, so nothing is added.
                if (previousVisited && index == places.size - 1) {
                    places.forEach {
                        Database().addVisitedPlace(tripId, it.itemId)
                    }
                }
            }

        }
    }

    inner class Database {

        suspend fun removeAudioTrip(tripId: Int): Boolean {
            // True when the repository reports a nonzero count, which is read here as at least one
            // trip removed.
            return audioTripRepository.removeAudioTrip(tripId) != 0
        }

        /**
         * Clears visited places first, then points the current place back at the first place by
         * position.
         */
        suspend fun removeAudioTripHistory(tripId: Int) {
            visitedPlacesRepository.removeVisitedPlaces(tripId)
            resetCurrentPlace(tripId)
        }

        suspend fun addVisitedPlace(tripId: Int, itemId: Int): Int {
            return visitedPlacesRepository.addVisitedPlace(VisitedPlace(tripId, itemId))
        }

        suspend fun addAudioTrip(
            tripId: Int,
            name: String,
            audioGuidePlaceList: List<AudioguidePlace>,
        ) {
            // This must run before resetCurrentPlace, which reads the places just stored. If the
            // list is empty, the reset returns early and any earlier current place is kept.
            updateAudioTrip(tripId, name, audioGuidePlaceList)
            resetCurrentPlace(tripId)
        }

        /**
         * Replaces the trip by deleting and inserting it again; visited and current place records
         * are not changed here.
         */
        suspend fun updateAudioTrip(
            tripId: Int,
            name: String,
            audioGuidePlaceList: List<AudioguidePlace>,
        ) {
            removeAudioTrip(tripId)
            val audioTripWithPlaces = AudioTripWithPlaces(AudioTrip(tripId, name))
            audioTripWithPlaces.audioPlaces =
                prepareAudioList(tripId, audioGuidePlaceList)
            audioTripRepository.addAudioTripWithPlaces(audioTripWithPlaces)
        }
    }

    internal suspend fun resetCurrentPlace(tripId: Int) {
        val audios = audioTripRepository.getAudioPlaces(tripId).sortedBy { it.position }
        // An empty trip returns before removal, so its existing current place record stays.
        if(audios.isEmpty()) return
        currentPlacesRepository.removeCurrentPlaces(tripId)
        // Example: places at positions 3 and 1 make the item at position 1 current.
        currentPlacesRepository.setCurrentPlace(CurrentPlace(tripId, audios.first().itemId))
    }

    /**
     * Copies each AudioguidePlace into an AudioPlace, with tripId taken from the argument rather
     * than from the source item.
     */
    private fun prepareAudioList(
        tripId: Int,
        audioGuidePlaceList: List<AudioguidePlace>,
    ) = audioGuidePlaceList.map {
        AudioPlace(
            it.name,
            it.latitude,
            it.longitude,
            it.locationRadius,
            beaconId = it.beaconId,
            itemId = it.itemId,
            position = it.position,
            tripId = tripId
        ).apply {
            // The file field must be a String for URL and FILE and an Int for RESOURCE, or the
            // cast throws ClassCastException. Other types set neither uri nor resourceId.
            when (it.type) {
                AudioType.URL -> uri = it.file as String
                AudioType.RESOURCE -> resourceId = it.file as Int
                AudioType.FILE -> uri = it.file as String
                else -> {

                }
            }
        }
    }
}
