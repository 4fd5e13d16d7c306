/*
 * Declares the loading contract for route screens and converts a catalogue TripDetail into
 * RouteInformation. Ascent and descent are recomputed from the trace points with file-private
 * helpers.
 */
package pl.norririo.treespot.savedTripsRepository.routeInformation

import pl.norririo.library.bikeRoutingSdk.attributes.PredictionsFactory
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.savedTripsRepository.R

/**
 * Routes for the route screens: a catalogue trip or a saved one.
 */
interface RouteInformationRepository {
    suspend fun loadTripFromTreespot(tripId: ItemId): RouteInformation

    suspend fun loadTripFromSavedTrips(identifier: RouteIdentity): RouteInformation
}

/**
 * The identity is built from the trip's item id. Distance and duration are taken from the trip,
 * while ascent and descent are computed from the trace points.
 */
fun TripDetail.toRouteInformation(): RouteInformation {
    val routeIdentity = RouteIdentity.Id(
        itemId = trip.id,
        name = name,
    )

    return RouteInformation(
        identifier = routeIdentity,
        photo = if (photos.isNotEmpty()) {
            // Reached only when the trip has photos; the no_photo drawable is passed to getPhoto
            // together with the large size.
            getPhoto(ImageSize.LARGE, Photo.Resource(R.drawable.no_photo))
        } else {
            null
        },
        trace = RouteTrace(
            id = routeIdentity,
            segments = tripTrace.segments.map { TraceSegment(it.points) },
        ),
        description = description.asString(),
        attributes = RouteAttributes(
            distance = trip.distance,
            duration = trip.duration,
            ascend = getAscent(tripTrace.allPoints).meters,
            descend = getDescent(tripTrace.allPoints).meters,
        ),
        predictions = PredictionsFactory(
            duration = trip.duration,
            distance = trip.distance,
        ).create(),
        relatedPois = emptyList(),
    )
}

/**
 * Same rule as the model package's getAscent: it sums the rises between consecutive altitudes and
 * gives 0 for fewer than two points.
 */
private fun getAscent(gpxPoints: List<LatLngAlt>): Double {
    var previousAltitude: Double? = null
    var ascend = 0.0

    gpxPoints.forEach { gpxPoint ->
        if (previousAltitude == null) {
            previousAltitude = gpxPoint.altitude
        } else {
            // previousAltitude is a local var that the forEach lambda captures and changes, so
            // Kotlin cannot smart-cast it and the !! is needed even after the null check.
            if (gpxPoint.altitude > previousAltitude!!) {
                ascend += gpxPoint.altitude - previousAltitude!!
            }
            previousAltitude = gpxPoint.altitude
        }
    }
    return ascend
}

/**
 * Sums the drops between consecutive altitudes: 110, 104, 106 gives 6.
 */
private fun getDescent(gpxPoints: List<LatLngAlt>): Double {
    var previousAltitude: Double? = null
    var descent = 0.0

    gpxPoints.forEach { gpxPoint ->
        if (previousAltitude == null) {
            previousAltitude = gpxPoint.altitude
        } else {
            if (gpxPoint.altitude < previousAltitude!!) {
                descent += previousAltitude!! - gpxPoint.altitude
            }
            previousAltitude = gpxPoint.altitude
        }
    }
    return descent
}
