/*
 * Every piece ends in a newline, and each opening tag has a matching closing constant. Joining
 * them in nesting order (gpx, trk, trkseg, trkpt) therefore gives a well-formed track with one tag
 * per line.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx

/**
 * Text pieces of a GPX 1.1 track as PointsToGpxConverter writes them; the ones with %s / %f are
 * format patterns filled through java.util.Formatter.
 */
object GpxTags {
    const val XML_VERSION = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\" ?>\n"
    const val OSM_CREATOR_INFO = "Rowerowa Malopolska"
    const val GPX_TAG =
        "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\" creator=\"%s\">\n"
    const val GPX_TAG_TRACK = "<trk>\n"
    const val GPX_TAG_TRACK_NAME = "<name>%s</name>\n"
    const val GPX_TAG_TRACK_SEGMENT = "<trkseg>\n"
    /**
     * %f gives six decimals: under a dot-decimal locale, latitude 50.06 formats as
     * lat="50.060000".
     */
    const val GPX_TAG_TRACK_SEGMENT_POINT = "<trkpt lat=\"%f\" lon=\"%f\">\n"
    const val GPX_TAG_TRACK_SEGMENT_POINT_ELE = "<ele>%f</ele>\n"
    const val GPX_TAG_TRACK_SEGMENT_POINT_CLOSE = "</trkpt>\n"
    const val GPX_TAG_TRACK_SEGMENT_CLOSE = "</trkseg>\n"
    const val GPX_TAG_TRACK_CLOSE = "</trk>\n"
    const val GPX_TAG_CLOSE = "</gpx>\n"
}
