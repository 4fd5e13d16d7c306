/*
 * Wraps a trip together with its description, photos, places, multimedia, favourite flag, dates
 * and parameters. Its name, position, photo and word table all come straight from the wrapped
 * trip. The counts and the trace are worked out once, from the lists passed in.
 */
package pl.norririo.treespot.guideCommon.trip

import java.util.Date

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.segment.SegmentWithAttribute
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

data class TripDetail(
    val trip: Trip,
    val description: HtmlDescription,
    @Deprecated("Use tripTrace instead. List of segments will be removed soon") val trace: List<SegmentWithAttribute>,
    val photos: List<PhotoWithDescription>,
    val places: List<Place>,
    val multimedia: List<ItemMultimedia>,
    val isInFavourites: Boolean,
    override val dateAdd: Date?,
    override val dateModify: Date?,
    override val params: List<ParameterValue>
) : Photographed, Named, Positionable, Dated, Parametrized {

    /**
     * This is computed once when the object is built. copy() calls the constructor, so a copy with
     * new photos gets a fresh count.
     */
    val photosCount = photos.size

    val placesCount = places.size

    /**
     * This is built from the deprecated segment list plus the places. It is rebuilt on copy(), so
     * it always matches those two fields.
     */
    val tripTrace = TripTrace(
        trace = trace,
        places = places
    )

    /**
     * Each overridden member here reads the wrapped trip, not this object's own lists.
     */
    override val hasPosition: Boolean
        get() = trip.hasPosition

    override val name: String
        get() = trip.name

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo =
        trip.getPhoto(size, noPhoto)

    override val position: LatLngAlt
        get() = trip.position

    override val wordsTable: List<String>
        get() = trip.wordsTable

}
