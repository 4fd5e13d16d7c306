/*
 * Turns GPX XML into map segments built from their track points. The stream overload parses the
 * XML into a DOM document, and the private overload then visits every trkseg element in document
 * order. For each segment it gathers the trkpt children and a colour from an extensions element.
 * It hands these to the subclass factories createPoint and createSegment, so subclasses choose the
 * concrete point and segment types while this class owns the XML traversal.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import android.graphics.Color

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

abstract class BaseGpxParser<S : MapSegment, P : MapPoint> {

    /**
     * Only delegates to the stream overload, so overriding that overload also changes how files
     * are parsed.
     */
    open fun parseSegments(file: File, tripId: Int): List<S> =
        parseSegments(FileInputStream(file), tripId)

    open fun parseSegments(inputStream: InputStream, tripId: Int): List<S> {
        val dbFactory = DocumentBuilderFactory.newInstance()
        val dBuilder = dbFactory.newDocumentBuilder()
        // Parse failures such as malformed XML or I/O errors are not caught here and reach the
        // caller.
        val doc = dBuilder.parse(inputStream)
        return if (doc != null) parseSegments(doc, tripId) else emptyList()
    }

    /**
     * Parses all segments from gpx document.
     *
     * @return list of [MapSegment]s filled with [MapPoint]s
     */
    private fun parseSegments(routeDoc: Document, tripId: Int): List<S> {

        val segments = ArrayList<S>()
        try {
            // Matches trkseg elements at any depth, so segments from every trk element end up in
            // one flat list.
            val segmentNodes = routeDoc.documentElement
                .getElementsByTagName(GPX_TRACK_SEGMENT)

            for (i in 0 until segmentNodes.length) {
                val segmentNode = segmentNodes.item(i)
                val segmentNodeChildNodes = segmentNode.childNodes

                // A trkseg with no trkpt children still yields a segment, with an empty point list
                // and colour 0.
                val (nodes, color) = parseNodes(segmentNodeChildNodes)

                val segment = createSegment(
                    tripId = tripId,
                    segmentPoints = nodes,
                    color = color
                )
                segments.add(segment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return segments
    }

    /* parsing */
    private fun parseNodes(childNodes: NodeList): Pair<ArrayList<P>, Int> {
        val segmentPoints = ArrayList<P>()
        // Stays 0 when no extensions element exists; if several exist, the last one wins.
        var color = 0
        // Counts only trkpt nodes, so whitespace text nodes do not leave gaps: children text,
        // trkpt, text, trkpt give indexes 0 and 1 while i is 1 and 3.
        var pointIndex = 0
        for (i in 0 until childNodes.length) {
            val node = childNodes.item(i)
            when (node.nodeName) {
                GPX_TRACK_EXTENSIONS -> color = extractColor(childNodes, i)
                GPX_TRACK_SEGMENT_POINT -> {
                    segmentPoints.add(parseSegmentPoint(pointIndex, childNodes, i))
                    pointIndex++
                }
            }
        }
        return segmentPoints to color
    }

    /**
     * A missing lat or lon attribute makes getNamedItem return null and throws, which aborts the
     * whole segment loop in parseSegments.
     */
    private fun parseSegmentPoint(pointIndex: Int, childNodes: NodeList, i: Int): P {

        /*
            <trkpt lat="52.4470220" lon="17.0128820">
                <ele>106.7900000</ele>
                <time>2021-01-61T11:56:01Z</time>
            </trkpt>
         */

        val lat = childNodes.item(i)
            .attributes
            .getNamedItem(GPX_TRACK_SEGMENT_POINT_LAT)
            .nodeValue
            .toDouble()

        val lon = childNodes.item(i)
            .attributes
            .getNamedItem(GPX_TRACK_SEGMENT_POINT_LON)
            .nodeValue
            .toDouble()

        val ele = parseElevation(childNodes.item(i).childNodes)

        return createPoint(pointIndex, lat, lon, ele)
    }

    /**
     * Uses the first ele child only; a point without one gets 0.0, and non-numeric text throws
     * NumberFormatException.
     */
    private fun parseElevation(childNodes: NodeList): Double {
        return (0 until childNodes.length)
            .find { childNodes.item(it).nodeName == GPX_TRACK_SEGMENT_POINT_ELE }
            ?.run { childNodes.item(this).textContent.toDouble() }
            ?: 0.0
    }

    /**
     * Extract color from gpx
     */
    private fun extractColor(childNodes: NodeList, currentIndex: Int): Int {
        val extensionChildren = childNodes.item(currentIndex).childNodes
        // Takes the first element child of extensions, skipping whitespace text nodes; first
        // throws if there is none.
        val attributes = (0 until extensionChildren.length)
            .map { extensionChildren.item(it) }
            .first { it.nodeType == Node.ELEMENT_NODE }
            .attributes
        val r: Int = attributes.getNamedItem(GPX_R).nodeValue.toInt()
        val g: Int = attributes.getNamedItem(GPX_G).nodeValue.toInt()
        val b: Int = attributes.getNamedItem(GPX_B).nodeValue.toInt()
        // The colour is masked to six hex digits and parsed again, which gives an opaque colour:
        // r=255, g=128, b=0 gives "#FF8000" and then 0xFFFF8000.
        val colorInt = Color.rgb(r, g, b)
        val hex = String.format("#%06X",  0xFFFFFF and colorInt)
        return Color.parseColor(hex)
    }

    /* factory methods */
    abstract fun createPoint(
        pointsIndex: Int,
        latitude: Double,
        longitude: Double,
        elevation: Double
    ): P

    /**
     * tripId is passed through unchanged so that every segment from one document carries the same
     * trip.
     */
    abstract fun createSegment(
        tripId: Int,
        segmentPoints: List<P>,
        color: Int
    ): S

    /**
     * The names are compared with DOM nodeName, which includes any namespace prefix, so only
     * unprefixed tags match.
     */
    private companion object {
        // <trkseg>...
        private const val GPX_TRACK_SEGMENT = "trkseg"

        // <trkpt lat="54.284740" lon="17.971490">...
        private const val GPX_TRACK_SEGMENT_POINT = "trkpt"
        private const val GPX_TRACK_SEGMENT_POINT_LAT = "lat"
        private const val GPX_TRACK_SEGMENT_POINT_LON = "lon"

        // <ele>24.000000</ele>
        private const val GPX_TRACK_SEGMENT_POINT_ELE = "ele"

        // <type>1</type>
        private const val GPX_TRACK_SEGMENT_TYPE = "type"

        // <extensions>...
        private const val GPX_TRACK_EXTENSIONS = "extensions"

        /**
         * These are read as attributes of the first element inside extensions, and each one must
         * parse as an Int.
         */
        private const val GPX_R = "r"
        private const val GPX_G = "g"
        private const val GPX_B = "b"
    }
}
