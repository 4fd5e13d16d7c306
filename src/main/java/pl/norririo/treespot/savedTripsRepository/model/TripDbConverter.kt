/*
 * Converts saved trips in both directions between their database rows (FullTripDb with its TripDb,
 * track points and search points) and the shared RouteInformation model. Saving flattens the trace
 * into one point list, stores distance in kilometres and duration in whole seconds, and stamps the
 * current date and time. Loading rebuilds a single-segment trace and recomputes ascent and descent
 * from the stored elevations. A trackId of 0 ties the two directions together: it is written for
 * UUID identities and read back as a UUID identity.
 */
package pl.norririo.treespot.savedTripsRepository.model

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.bikeRoutingSdk.attributes.PredictionsFactory
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.savedTripsDatabase.model.FullTripDb
import pl.norririo.treespot.savedTripsDatabase.model.SearchPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TrackPointDb
import pl.norririo.treespot.savedTripsDatabase.model.TripDb
import kotlin.time.DurationUnit

/**
 * Ascent and descent are not stored, so they are recomputed from the track point elevations; a
 * trip with no track points gets 0 for both.
 */
fun FullTripDb.toTripDetail(): RouteInformation {
    // Trips without a track id are identified by their uuid
    val routeIdentity = if (trip.trackId == 0) {
        RouteIdentity.UUID(
            value = trip.uuid,
            name = trip.name,
            searchPois = searchPoints?.map { searchPoint ->
                LatLngAlt.create(
                    latitude = searchPoint.latitude,
                    longitude = searchPoint.longitude,
                )
            } ?: emptyList()
        )
    } else {
        RouteIdentity.Id(
            itemId = ItemId(trip.trackId),
            name = trip.name,
        )
    }
    // All points go into the one TraceSegment below, because saving wrote a flat list; null track
    // points are read as an empty route.
    val points = trackPoints?.map {
        LatLngAlt.create(it.latitude, it.longitude, it.elevation)
    } ?: emptyList()
    val attributes = RouteAttributes(
        distance = trip.distanceInKm.kilometers,
        duration = trip.durationInSec.seconds,
        ascend = getAscent(points).meters,
        descend = getDescent(points).meters,
    )
    val predictions = PredictionsFactory(
        duration = attributes.duration,
        distance = attributes.distance,
    ).create()

    // Photo and related POIs are not persisted, so they come back as null and an empty list.
    return RouteInformation(
        identifier = routeIdentity,
        photo = null,
        trace = RouteTrace(
            id = routeIdentity,
            segments = listOf(
                TraceSegment(
                    points = points,
                )
            ),
        ),
        description = trip.description,
        attributes = attributes,
        predictions = predictions,
        relatedPois = emptyList(),
    )
}

fun RouteInformation.toDbRoute(): FullTripDb {
    val identity = identifier
    val name: String
    val uuid: String
    val trackId: Int
    // buildList runs its block exactly once in place, which lets the three vals above be assigned
    // inside the when. Only UUID identities add search points; Id identities save an empty uuid
    // and no search points.
    val searchPois = buildList {
        when (identity) {
            is RouteIdentity.Id -> {
                trackId = identity.itemId.rawValue
                uuid = ""
                name = identity.name
            }

            is RouteIdentity.UUID -> {
                // 0 marks a trip with no catalogue track, and toTripDetail relies on it to rebuild
                // a UUID identity.
                trackId = 0
                uuid = identity.value
                name = identity.name
                addAll(identity.searchPois)
            }
        }
    }

    // date and time of saving
    val savedAt = Date()
    // Duration is truncated to whole seconds (90.7 s is stored as 90). Date and time use Locale.US
    // so the digits stay ASCII whatever the device locale.
    return FullTripDb(
        trip = TripDb(
            id = 0,
            trackId = trackId,
            uuid = uuid,
            name = name,
            description = description,
            distanceInKm = attributes.distance.inKilometers,
            durationInSec = attributes.duration.toDouble(DurationUnit.SECONDS).toInt(),
            date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(savedAt),
            time = SimpleDateFormat("HH:mm:ss", Locale.US).format(savedAt),
        )
    ).apply {
        // Every point of trace.allPoints is saved in one flat list, with no segment boundaries.
        trackPoints = trace.allPoints.map { point ->
            TrackPointDb(
                latitude = point.latitude,
                longitude = point.longitude,
                elevation = point.altitude,
            )
        }
        searchPoints = searchPois.map { searchPoi ->
            SearchPointDb(
                latitude = searchPoi.latitude,
                longitude = searchPoi.longitude,
            )
        }
    }
}

/**
 * Sums only the rises between consecutive points: altitudes 100, 105, 102, 110 give 5 + 8 = 13.
 * Fewer than two points yields 0.
 */
fun getAscent(gpxPoints: List<LatLngAlt>): Double {
    var previousAltitude: Double? = null
    var ascend = 0.0

    for (gpxPoint in gpxPoints) {
        if (previousAltitude == null) {
            previousAltitude = gpxPoint.altitude
        } else {
            if (gpxPoint.altitude > previousAltitude) {
                ascend += gpxPoint.altitude - previousAltitude
            }
            previousAltitude = gpxPoint.altitude
        }
    }
    return ascend
}

/**
 * Counterpart of getAscent that sums only the drops: the same altitudes 100, 105, 102, 110 give a
 * descent of 3.
 */
fun getDescent(gpxPoints: List<LatLngAlt>): Double {
    var previousAltitude: Double? = null
    var descent = 0.0

    for (gpxPoint in gpxPoints) {
        if (previousAltitude == null) {
            previousAltitude = gpxPoint.altitude
        } else {
            if (gpxPoint.altitude < previousAltitude) {
                descent += previousAltitude - gpxPoint.altitude
            }
            previousAltitude = gpxPoint.altitude
        }
    }
    return descent
}
