/*
 * Builds route segments from GPX XML read from a file or a stream. Both public overloads create a
 * DOM parser with external entities turned off, parse the input and pass the Document to the
 * private parseSegments. That method makes one RouteSegment per trkseg element. It fills each
 * segment with the trkpt points it contains and, if an extensions child is present, a color. Point
 * ids keep counting across segments. Errors during the DOM walk are caught and printed, and the
 * segments finished before the error are returned.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import android.graphics.Color
import java.io.File
import java.io.InputStream
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

class GpxLoader {
    /**
     * These are matched against DOM nodeName, which includes any namespace prefix, so prefixed
     * tags such as gpx:trkpt would not match.
     */
    private val GPX_TRACK_SEGMENT: String = "trkseg"

    private val GPX_TRACK_SEGMENT_POINT: String = "trkpt"

    private val GPX_TRACK_SEGMENT_POINT_LAT: String = "lat"

    private val GPX_TRACK_SEGMENT_POINT_LON: String = "lon"

    private val GPX_TRACK_SEGMENT_POINT_ELE: String = "ele"

    private val GPX_TRACK_SEGMENT_TYPE: String = "type"

    private val GPX_TRACK_EXTENSIONS: String = "extensions"

    private val GPX_R: String = "r"

    private val GPX_G: String = "g"

    private val GPX_B: String = "b"

    fun parseSegments(file: File, tripId: Int): List<RouteSegment> {
        // Exceptions from reading or parsing the XML are thrown before the try block in the
        // private overload, so they reach the caller instead of being swallowed.
        return newDocumentBuilder()
            .parse(file)
            .let { parseSegments(it, tripId) }
    }

    fun parseSegments(inputStream: InputStream, tripId: Int): List<RouteSegment> {
        return newDocumentBuilder()
            .parse(inputStream)
            .let { parseSegments(it, tripId) }
    }

    // GPX files need no external entities, so the parser is kept from loading them
    private fun newDocumentBuilder(): DocumentBuilder {
        val factory = DocumentBuilderFactory.newInstance()
        disableFeature(factory, "http://xml.org/sax/features/external-general-entities")
        disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities")
        return factory.newDocumentBuilder()
    }

    /**
     * If the parser rejects the feature, the exception is ignored and the builder is still created
     * with that feature at its default.
     */
    private fun disableFeature(factory: DocumentBuilderFactory, feature: String) {
        try {
            factory.setFeature(feature, false)
        } catch (ex: ParserConfigurationException) {
            // the platform parser does not know this feature
        }
    }

    /**
     * A segment is appended only after all of its children are read. If an exception occurs
     * part-way, that segment and every later one are dropped, and earlier ones are kept.
     */
    private fun parseSegments(routeDoc: Document, tripId: Int): List<RouteSegment> {
        val segments = mutableListOf<RouteSegment>()

        try {
            val segList = routeDoc
                .documentElement
                .getElementsByTagName(GPX_TRACK_SEGMENT)

            val segCount = segList.length
            // This counter is not reset per segment. With 3 points in the first trkseg, the first
            // point of the second gets id 3.
            var pointIndex = 0
            for (i in 0 until segCount) {
                // Every segment gets the trip id as its id, so segments of one trip are not
                // distinguished by id.
                val segment = RouteSegment(id = tripId)

                val segElement = segList.item(i)

                val segChildren = segElement.childNodes


                val routePoints = mutableListOf<RoutePoint>()
                val childrenCount = segChildren.length
                for (j in 0 until childrenCount) {

                    if (segChildren.item(j).nodeName == GPX_TRACK_EXTENSIONS) {
                        val colorChildren = segChildren.item(j)
                        // Only the first element child of extensions is read, and it must carry r,
                        // g and b attributes; whitespace text before it is skipped.
                        val colorNodes = colorChildren.childNodes
                        val colorAttributes = (0 until colorNodes.length)
                            .map { colorNodes.item(it) }
                            .first { it.nodeType == Node.ELEMENT_NODE }
                            .attributes
                        // A missing r, g or b attribute makes getNamedItem return null and throws.
                        // A non-integer value also throws. Either way parsing stops at the catch
                        // below.
                        val r = colorAttributes.getNamedItem(GPX_R).nodeValue.toInt()
                        val g = colorAttributes.getNamedItem(GPX_G).nodeValue.toInt()
                        val b = colorAttributes.getNamedItem(GPX_B).nodeValue.toInt()
                        // Color.rgb sets alpha to 0xFF and the mask drops it. For example, r=255,
                        // g=128, b=0 gives 0xFF8000, formatted as "#FF8000", which parseColor
                        // turns back into opaque 0xFFFF8000.
                        val color = Color.rgb(r, g, b) and 0x00FFFFFF
                        val colorCode = String.format("#%06X", color)
                        segment.color = Color.parseColor(colorCode)
                    } else if (segChildren.item(j).nodeName == GPX_TRACK_SEGMENT_POINT) {
                        val routePoint = RoutePoint(id = pointIndex)
                        routePoint.segmentId = tripId
                        routePoint.latitude =
                            segChildren.item(j).attributes.getNamedItem(GPX_TRACK_SEGMENT_POINT_LAT).nodeValue.toDouble()
                        routePoint.longitude =
                            segChildren.item(j).attributes.getNamedItem(GPX_TRACK_SEGMENT_POINT_LON).nodeValue.toDouble()
                        val pointsChildren = segChildren.item(j).childNodes
                        val pointChildrenCount = pointsChildren.length

                        // Only the first ele child is used. A point without one keeps whatever
                        // elevation RoutePoint starts with.
                        for (h in 0 until pointChildrenCount) {
                            if (pointsChildren.item(h).nodeName == GPX_TRACK_SEGMENT_POINT_ELE) {
                                routePoint.elevation =
                                    pointsChildren.item(h).textContent.toDouble()
                                break
                            }
                        }

                        routePoints += routePoint
                        pointIndex++
                    }

                }
                // This runs even when the segment had no trkpt children, so empty segments are
                // still returned.
                segment.setPoints(routePoints)
                segments += segment
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return segments
    }
}
