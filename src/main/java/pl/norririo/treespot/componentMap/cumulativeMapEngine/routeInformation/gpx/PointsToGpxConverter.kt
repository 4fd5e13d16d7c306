/*
 * Turns a list of points into a GPX document string with one named track holding one segment.
 * Fixed tags are appended and templated tags are formatted into the same builder, so the output
 * follows call order. The closing tags at the end must mirror the opening tags in reverse.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx

import java.util.Formatter
import java.util.Locale
import pl.norririo.library.latLngAlt.LatLngAlt

object PointsToGpxConverter {


    fun create(points: List<LatLngAlt>, name: String): String = buildString {
        // The Formatter writes into the builder that buildString is filling, so format and append
        // calls land in order. Locale.US keeps a dot as the decimal separator, so 52.23 never
        // becomes 52,23 under a comma-decimal default locale.
        val formatter = Formatter(this, Locale.US)
        append(GpxTags.XML_VERSION)
        formatter.format(GpxTags.GPX_TAG, GpxTags.OSM_CREATOR_INFO)
        append(GpxTags.GPX_TAG_TRACK)
        formatter.format(GpxTags.GPX_TAG_TRACK_NAME, name)
        append(GpxTags.GPX_TAG_TRACK_SEGMENT)
        // An empty list still yields a track with an empty segment. Each point writes latitude and
        // longitude, then an elevation element, then its closing tag.
        points.forEach {
            formatter.format(
                GpxTags.GPX_TAG_TRACK_SEGMENT_POINT,
                it.latitude,
                it.longitude
            )
            formatter.format(
                GpxTags.GPX_TAG_TRACK_SEGMENT_POINT_ELE,
                it.altitude
            )
            append(GpxTags.GPX_TAG_TRACK_SEGMENT_POINT_CLOSE)
        }
        append(GpxTags.GPX_TAG_TRACK_SEGMENT_CLOSE)
        append(GpxTags.GPX_TAG_TRACK_CLOSE)
        append(GpxTags.GPX_TAG_CLOSE)
    }


    /**
     * Uses the same tag order as create, so any change to the tag layout must be made in both
     * methods.
     */
    fun createWithTimestamps(points: List<LatLngAlt>, name: String): String = buildString {
        val formatter = Formatter(this, Locale.US)
        append(GpxTags.XML_VERSION)
        formatter.format(GpxTags.GPX_TAG, GpxTags.OSM_CREATOR_INFO)
        append(GpxTags.GPX_TAG_TRACK)
        formatter.format(GpxTags.GPX_TAG_TRACK_NAME, name)
        append(GpxTags.GPX_TAG_TRACK_SEGMENT)
        points.forEach {
            formatter.format(
                GpxTags.GPX_TAG_TRACK_SEGMENT_POINT,
                it.latitude,
                it.longitude
            )
            formatter.format(
                GpxTags.GPX_TAG_TRACK_SEGMENT_POINT_ELE,
                it.altitude
            )
            append(GpxTags.GPX_TAG_TRACK_SEGMENT_POINT_CLOSE)
        }
        append(GpxTags.GPX_TAG_TRACK_SEGMENT_CLOSE)
        append(GpxTags.GPX_TAG_TRACK_CLOSE)
        append(GpxTags.GPX_TAG_CLOSE)
    }
}
