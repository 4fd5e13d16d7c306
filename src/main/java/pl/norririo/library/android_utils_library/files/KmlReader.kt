/*
 * Parses a KML document from the given stream with the DOM parser. The text of every "coordinates"
 * element becomes a list of LatLngAlt points, giving one list per element in document order. Parse
 * and configuration errors propagate as the declared exceptions, and DTD declarations are refused
 * where the parser supports that.
 */
package pl.norririo.library.android_utils_library.files

import java.io.IOException
import java.io.InputStream

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

import org.xml.sax.SAXException

import pl.norririo.library.latLngAlt.LatLngAlt

class KmlReader(val input: InputStream) {

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun read(): List<List<LatLngAlt>> {
        val factory = DocumentBuilderFactory.newInstance()
        try {
            // rejects DTDs so that external entities are never resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        } catch (e: ParserConfigurationException) {
            // not every parser supports this feature
        }
        val builder = factory.newDocumentBuilder()
        val document = builder.parse(input)
        val elementsByTagName = document.documentElement.getElementsByTagName("coordinates")

        // Only the first child's text is read, so each coordinates element must hold its tuples in
        // a single text node.
        return elementsByTagName.toIterable().map { it.firstChild.nodeValue.toLatLngAlts() }
    }
}
