/*
 * Reads a GPX document into a list of track segments, with one GpxSegment per trkseg element, each
 * tagged with the caller's trip id. The stream is parsed into a DOM with external entities
 * switched off where the parser supports it. Each trkseg is then walked child by child: trkpt
 * children become GpxPoints with lat, lon and an optional ele, and an extensions child is read for
 * an r, g, b colour. Any exception during the segment walk stops it, and the segments built so far
 * are returned.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx

import android.graphics.Color
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.w3c.dom.NodeList

class GpxParser {
    private val GPX_TRACK_SEGMENT = "trkseg"
    private val GPX_TRACK_SEGMENT_POINT = "trkpt"
    private val GPX_TRACK_SEGMENT_POINT_LAT = "lat"
    private val GPX_TRACK_SEGMENT_POINT_LON = "lon"
    private val GPX_TRACK_SEGMENT_POINT_ELE = "ele"
    private val GPX_TRACK_SEGMENT_TYPE = "type"
    private val GPX_TRACK_EXTENSIONS = "extensions"
    private val GPX_R = "r"
    private val GPX_G = "g"
    private val GPX_B = "b"

    /**
     * Opens the file and delegates to the stream overload.
     */
    fun parseSegments(file: File, tripId: Int): List<GpxSegment> {
        return parseSegments(FileInputStream(file), tripId)
    }

    fun parseSegments(inputStream: InputStream, tripId: Int): List<GpxSegment> {
        val factory = DocumentBuilderFactory.newInstance()
        // External entities are not needed for GPX; ignore parsers that do not support these features
        runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        // Malformed XML or I/O errors thrown by parse are not caught here and reach the caller,
        // unlike errors raised during the segment walk.
        val doc: Document? = factory.newDocumentBuilder().parse(inputStream)
        return if (doc != null) {
            parseSegments(doc, tripId)
        } else {
            emptyList()
        }
    }

    private fun parseSegments(routeDoc: Document, tripId: Int): List<GpxSegment> {
        val segments = mutableListOf<GpxSegment>()
        try {
            // getElementsByTagName matches trkseg at any depth in document order, so segments from
            // all tracks end up in one flat list.
            val segList = routeDoc.documentElement.getElementsByTagName(GPX_TRACK_SEGMENT)
            var k = 0
            while (k < segList.length) {
                val segItem: Node = segList.item(k)

                val segmentNodes: NodeList = segItem.childNodes
                val pair = parseNodes(segmentNodes)
                val gpsSegment = pair.first
                val color = pair.second
                segments.add(createSegment(tripId, gpsSegment))
                k++
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return segments
    }

    /**
     * Returns the points in document order and the colour from the last extensions child, or 0
     * when there is none.
     */
    private fun parseNodes(segmentNodes: NodeList): Pair<ArrayList<GpxPoint>, Int> {
        var color = 0
        val segmentPoints = ArrayList<GpxPoint>()
        for (i in 0 until segmentNodes.length) {
            val nodeElement: Node = segmentNodes.item(i)
            if (nodeElement.nodeName == GPX_TRACK_EXTENSIONS) {
                color = extractColor(segmentNodes, i)
            }
            if (nodeElement.nodeName == GPX_TRACK_SEGMENT_POINT) {
                val segmentPoint = parseSegmentPoint(segmentNodes, i)
                segmentPoints.add(segmentPoint)
            }
        }

        return Pair(segmentPoints, color)
    }

    /**
     * The lat and lon attributes are required, and a missing or non-numeric value throws and
     * aborts parsing in parseSegments.
     */
    private fun parseSegmentPoint(nodes: NodeList, itemIndex: Int): GpxPoint {
        val attributes = nodes.item(itemIndex).attributes
        val lat: Double = attributes.getNamedItem(GPX_TRACK_SEGMENT_POINT_LAT).nodeValue.toDouble()
        val lon: Double = attributes.getNamedItem(GPX_TRACK_SEGMENT_POINT_LON).nodeValue.toDouble()
        val ele = parseElevation(nodes.item(itemIndex).childNodes)
        return createPoint(lat, lon, ele)
    }

    /**
     * Takes the first ele child, so a point without one gets elevation 0.0, the same value as sea
     * level.
     */
    private fun parseElevation(childNodes: NodeList): Double {
        for(j in 0 until childNodes.length) {
            if (childNodes.item(j).nodeName == GPX_TRACK_SEGMENT_POINT_ELE) {
                return childNodes.item(j).textContent.toDouble()
            }
        }
        return 0.0
    }

    private fun extractColor(childNodes: NodeList, currentIndex: Int): Int {
        val colorItem = childNodes.item(currentIndex)
        // Reads r, g and b from the first element child of extensions; whitespace before it is
        // skipped.
        val colorNodes = colorItem.childNodes
        // first throws when extensions has no element child, which also aborts parsing.
        val colorFields: Node = (0 until colorNodes.length)
            .map { colorNodes.item(it) }
            .first { it.nodeType == Node.ELEMENT_NODE }
        val colorItemAttributes = colorFields.attributes
        val r = colorItemAttributes.getNamedItem(GPX_R).nodeValue.toInt()
        val g = colorItemAttributes.getNamedItem(GPX_G).nodeValue.toInt()
        val b = colorItemAttributes.getNamedItem(GPX_B).nodeValue.toInt()
        // Masking drops the alpha byte and parseColor restores it as opaque. For example, r=255,
        // g=128, b=0 gives 0xFF8000, which is formatted as #FF8000 and returned as 0xFFFF8000.
        val col = Color.rgb(r, g, b) and 0xffffff
        return Color.parseColor(String.format("#%06X", col))
    }

    /**
     * Builds points with zoom left at its default of 0.
     */
    fun createPoint(latitude: Double, longitude: Double, elevation: Double) =
        GpxPoint(latitude, longitude, elevation)

    fun createSegment(tripId: Int, segmentPoints: List<GpxPoint>) =
        GpxSegment(tripId, segmentPoints)
}
