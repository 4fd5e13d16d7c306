// Stand-in for the maker's guide database behind the app server: a small trail network, places and trips around Kraków.
package server

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class Node(val id: Int, val lat: Double, val lng: Double, val alt: Double, val name: String? = null, val categoryId: Int = 0)

class Trail(val id: Int, val from: Int, val to: Int, val surface: String)

class Trip(val id: Int, val name: String, val nodes: List<Int>, val color: Int, val modified: String)

class Place(val name: String, val subtitle: String, val kind: String, val lat: Double, val lng: Double, val alt: Double)

object StubData {

    /** Categories: id, type, slug, name, parent id (places and trips each under one parent). */
    val categories = listOf(
        listOf(1, "object", "zabytki", "Zabytki", 4),
        listOf(2, "object", "punkty-widokowe", "Punkty widokowe", 4),
        listOf(3, "trip", "trasy-rowerowe", "Trasy rowerowe", 5),
        listOf(4, "object", "miejsca", "Miejsca", 0),
        listOf(5, "trip", "trasy", "Trasy", 0),
    )

    val nodes = listOf(
        Node(1, 50.0540, 19.9354, 210.0, "Wzgórze Wawelskie", 1),
        Node(2, 50.0617, 19.9373, 219.0, "Rynek Główny", 1),
        Node(3, 50.0510, 19.9450, 205.0, "Kazimierz", 1),
        Node(4, 50.0549, 19.8930, 326.0, "Kopiec Kościuszki", 2),
        Node(5, 50.0600, 19.9140, 205.0, "Błonia", 2),
        Node(6, 50.0500, 19.9330, 203.0),
        Node(7, 50.0190, 19.8130, 215.0, "Opactwo w Tyńcu", 1),
        Node(8, 50.0380, 19.9140, 210.0, "Zakrzówek", 2),
        Node(9, 50.0720, 20.0370, 225.0, "Plac Centralny", 1),
        Node(10, 50.0480, 19.9490, 204.0),
        Node(11, 50.0540, 19.8470, 330.0, "Las Wolski", 2),
        Node(12, 50.0600, 20.0200, 200.0),
    )

    val trails = listOf(
        Trail(1, 1, 2, "asphalt"),
        Trail(2, 1, 6, "asphalt"),
        Trail(3, 1, 3, "asphalt"),
        Trail(4, 2, 5, "asphalt"),
        Trail(5, 5, 4, "gravel"),
        Trail(6, 4, 11, "dirt"),
        Trail(7, 6, 8, "asphalt"),
        Trail(8, 8, 7, "gravel"),
        Trail(9, 11, 7, "dirt"),
        Trail(10, 3, 10, "asphalt"),
        Trail(11, 10, 12, "asphalt"),
        Trail(12, 12, 9, "asphalt"),
        Trail(13, 2, 9, "asphalt"),
        Trail(14, 5, 8, "gravel"),
        Trail(15, 6, 10, "asphalt"),
    )

    val trips = listOf(
        Trip(20, "Wiślaną trasą do Tyńca", listOf(1, 6, 8, 7), 0x1E88E5, "2026-11-02 09:30:00"),
        Trip(21, "Na Kopiec Kościuszki i do Lasu Wolskiego", listOf(2, 5, 4, 11), 0x43A047, "2026-10-20 12:00:00"),
        Trip(22, "Bulwarami do Nowej Huty", listOf(3, 10, 12, 9), 0xE53935, "2026-09-15 08:00:00"),
    )

    /** The location finder's own place list; the named nodes join it. */
    val places: List<Place> = listOf(
        Place("Wieliczka", "Kopalnia Soli", "town", 49.9870, 20.0650, 260.0),
        Place("Niepołomice", "Zamek Królewski", "town", 50.0340, 20.2180, 200.0),
        Place("Skawina", "Rynek", "town", 49.9750, 19.8280, 220.0),
        Place("Zabierzów", "Dworzec", "town", 50.1130, 19.7990, 250.0),
        Place("Dworzec Główny", "Kraków", "station", 50.0680, 19.9470, 215.0),
    ) + nodes.filter { it.name != null }.map { Place(it.name!!, "Kraków", "poi", it.lat, it.lng, it.alt) }

    /** The newest modification of the data set, in seconds. */
    val lastModified: Long
        get() = trips.maxOf { it.modified }.let { epochSeconds(it) }

    val lastModifiedRoutes: Long
        get() = lastModified

    fun node(id: Int) = nodes.first { it.id == id }

    fun itemId(node: Node) = 100 + node.id

    /** The multimedia id of a place's role-less photo (its main photo's id is the item id). */
    private fun photoId(node: Node) = 100 + itemId(node)

    /** Whether "media/<kind>/<id>/..." names a category's art, the trip colour param's icon or a named place's photo (its main photo or its role-less one). */
    fun holdsMedia(segments: List<String>): Boolean {
        val id = segments.getOrNull(2)?.toIntOrNull() ?: return false
        return when (segments[1]) {
            "category" -> categories.any { it[0] == id }
            "param" -> id == 1
            else -> nodes.any { it.name != null && (itemId(it) == id || photoId(it) == id) }
        }
    }

    /** Whether "/z/x/y.png" names a tile of the OSM pyramid (zooms 0 to 19): the tile server holds the whole world, not only the guide's area. */
    fun holdsTile(path: String): Boolean {
        val (z, x, y) = path.removeSuffix(".png").trim('/').split('/').mapNotNull { it.toIntOrNull() }.takeIf { it.size == 3 } ?: return false
        return z in 0..19 && x in 0 until (1 shl z) && y in 0 until (1 shl z)
    }

    fun epochSeconds(dateTime: String): Long =
        LocalDateTime.parse(dateTime.replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC)

    /** Distance in meters between two points (haversine). */
    fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
        return 6371000.0 * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    /** A trail's shape: its ends and a point every 250 m or so between them, altitude interpolated. */
    fun shape(trail: Trail): List<DoubleArray> {
        val a = node(trail.from)
        val b = node(trail.to)
        val steps = maxOf(1, (distance(a.lat, a.lng, b.lat, b.lng) / 250).toInt())
        return (0..steps).map { i ->
            val f = i.toDouble() / steps
            // the far end exactly at its node, so trips and routes find their nodes in the points
            if (i == steps) doubleArrayOf(b.lat, b.lng, b.alt)
            else doubleArrayOf(a.lat + (b.lat - a.lat) * f, a.lng + (b.lng - a.lng) * f, a.alt + (b.alt - a.alt) * f)
        }
    }

    fun length(points: List<DoubleArray>): Double =
        points.zipWithNext { p, q -> distance(p[0], p[1], q[0], q[1]) }.sum()

    fun trail(from: Int, to: Int): Pair<Trail, Boolean> =
        trails.firstOrNull { it.from == from && it.to == to }?.let { it to false }
            ?: (trails.first { it.from == to && it.to == from } to true)

    /** A trip's points in riding order. */
    fun tripPoints(trip: Trip): List<DoubleArray> =
        trip.nodes.zipWithNext().flatMapIndexed { index, (from, to) ->
            val (trail, reversed) = trail(from, to)
            val points = shape(trail).let { if (reversed) it.reversed() else it }
            if (index == 0) points else points.drop(1)
        }

    private fun table(name: String, structure: List<String>, rows: List<List<Any?>>) = buildJsonObject {
        put("table", name)
        put("structure", JsonArray(structure.map { JsonPrimitive(it) }))
        put("data", JsonArray(rows.map { row -> JsonArray(row.map { value(it) }) }))
    }

    private fun value(it: Any?) = when (it) {
        null -> JsonNull
        is Number -> JsonPrimitive(it)
        is Boolean -> JsonPrimitive(if (it) 1 else 0)
        else -> JsonPrimitive(it.toString())
    }

    private fun round(value: Double, places: Int) = Math.round(value * Math.pow(10.0, places.toDouble())) / Math.pow(10.0, places.toDouble())

    /** The database dump in the form of assets/database/data.json: a list of {table, structure, data}. */
    fun dump(): JsonArray = buildJsonArray {
        val items = nodes.filter { it.name != null }
        add(table("item_category", listOf("id", "parent_id", "type", "slug", "marker", "icon", "public_app", "css_class", "sequence"),
            categories.map { listOf(it[0], it[4], it[1], it[2], if (it[1] == "object") 1 else 0, 1, 1, if (it[1] == "trip") "solid" else null, it[0]) }))
        add(table("item_category_translation", listOf("item_category_id", "name"), categories.map { listOf(it[0], it[3]) }))
        add(table("item", listOf("id", "category_id", "parent_id", "lat", "lng", "photo_id", "address", "postal_code", "city", "phone", "email", "www", "recommended", "weight", "date_add", "date_modify", "date_expire"),
            items.map { listOf(itemId(it), it.categoryId, 0, it.lat, it.lng, itemId(it), null, null, "Kraków", null, null, null, 0, 10, "2026-01-10 10:00:00", "2026-01-10 10:00:00", null) } +
                trips.map { trip -> node(trip.nodes.first()).let { listOf(trip.id, 3, 0, it.lat, it.lng, null, null, null, "Kraków", null, null, null, 1, 20, "2026-01-10 10:00:00", trip.modified, null) } }))
        add(table("item_translation", listOf("item_id", "name", "description"),
            items.map { listOf(itemId(it), it.name, "<p>${it.name}</p>") } + trips.map { listOf(it.id, it.name, "<p>${it.name}</p>") }))
        add(table("trip", listOf("item_id", "distance", "duration", "duration_rev", "difficulty"),
            trips.map { trip ->
                val points = tripPoints(trip)
                val km = length(points) / 1000
                val ascent = points.zipWithNext { p, q -> maxOf(0.0, q[2] - p[2]) }.sum()
                val descent = points.zipWithNext { p, q -> maxOf(0.0, p[2] - q[2]) }.sum()
                // minutes at 15 km/h plus a minute for every 10 m climbed
                listOf(trip.id, round(km, 1), Math.round(km * 4 + ascent / 10), Math.round(km * 4 + descent / 10), if (ascent > 100) 2 else 1)
            }))
        add(table("trip_has_object", listOf("trip_id", "object_id", "distance"),
            trips.flatMap { trip ->
                val points = tripPoints(trip)
                trip.nodes.map { node(it) }.filter { it.name != null }.map { n ->
                    val at = points.indexOfFirst { it[0] == n.lat && it[1] == n.lng }
                    listOf(trip.id, itemId(n), round(length(points.subList(0, at + 1)) / 1000, 1))
                }
            }))
        add(table("multimedia", listOf("id", "item_id", "type", "author", "data", "role", "ordinary"),
            // the main photo (the place's thumbnail) and a role-less one (its detail's photos and gallery)
            items.flatMap { listOf(listOf(itemId(it), itemId(it), 1, "Stub", "placeholder.png", "main", 1), listOf(photoId(it), itemId(it), 1, "Stub", "placeholder.png", "", 2)) }))
        add(table("multimedia_translation", listOf("multimedia_id", "title"), items.flatMap { listOf(listOf(itemId(it), it.name), listOf(photoId(it), "${it.name} z bliska")) }))
        add(table("item_param", listOf("id", "type", "icon"), listOf(listOf(1, "int", "color"))))
        add(table("item_param_translation", listOf("item_param_id", "name"), listOf(listOf(1, "Kolor szlaku"))))
        add(table("item_param_int", listOf("id", "item_id", "param_id", "value"), trips.mapIndexed { i, trip -> listOf(i + 1, trip.id, 1, trip.color) }))
        add(table("route_node", listOf("id", "lat", "lng", "alt"), nodes.map { listOf(it.id, it.lat, it.lng, it.alt) }))
        add(table("route_segment", listOf("id", "route_node_start_id", "route_node_end_id", "distance"),
            trails.map { listOf(it.id, it.from, it.to, round(length(shape(it)) / 1000, 2)) }))
        var pointId = 0
        add(table("route_point", listOf("id", "route_segment_id", "sequence", "lat", "lng", "alt"),
            trails.flatMap { trail -> shape(trail).mapIndexed { i, p -> listOf(++pointId, trail.id, i, round(p[0], 6), round(p[1], 6), round(p[2], 1)) } }))
        add(table("trip_has_route_segment", listOf("trip_id", "route_segment_id", "reversed"),
            trips.flatMap { trip -> trip.nodes.zipWithNext().map { (from, to) -> trail(from, to).let { (trail, reversed) -> listOf(trip.id, trail.id, reversed) } } }))
        add(table("route_segment_tag", listOf("id", "name"), listOf(listOf(1, "surface"))))
        add(table("route_segment_tag_translation", listOf("route_segment_tag_id", "title"), listOf(listOf(1, "Nawierzchnia"))))
        val surfaces = listOf("asphalt" to "Asfalt", "gravel" to "Szuter", "dirt" to "Ścieżka gruntowa")
        add(table("route_segment_tag_value", listOf("id", "route_segment_tag_id", "color", "style"),
            surfaces.mapIndexed { i, _ -> listOf(i + 1, 1, listOf("#646464", "#A1887F", "#6D4C41")[i], if (i == 0) "solid" else "dashed") }))
        add(table("route_segment_tag_value_translation", listOf("route_segment_tag_value_id", "title"), surfaces.mapIndexed { i, s -> listOf(i + 1, s.second) }))
        add(table("route_segment_has_tag_value", listOf("route_segment_id", "route_segment_tag_value_id"),
            trails.map { trail -> listOf(trail.id, surfaces.indexOfFirst { it.first == trail.surface } + 1) }))
        add(table("settings", listOf("serviceTask", "value"),
            listOf(listOf("map_center", "${round(nodes.map { it.lat }.average(), 4)},${round(nodes.map { it.lng }.average(), 4)}"))))
        add(table("page", listOf("id", "content", "images", "name", "slug"), listOf(
            listOf(1, appInfo(), "app-info.png", "O aplikacji", "app-info"),
            listOf(2, "<h1>Polityka prywatności</h1><p>Dane przewodnika są przechowywane na urządzeniu.</p>", null, "Polityka prywatności", "privacy-policy"))))
    }

    /** Trail colours as ColorParamMemory reads them: each colour parameter value (param_id) with its RGB values. */
    fun colors() = buildJsonArray {
        trips.forEach { trip -> add(buildJsonObject { put("param_id", trip.color); putJsonArray("values") { add(JsonPrimitive(trip.color)) } }) }
    }

    fun gpx(trip: Trip): String = buildString {
        append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        append("<gpx version=\"1.1\" creator=\"stub-server\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
        append("<trk><name>").append(trip.name).append("</name><trkseg>\n")
        tripPoints(trip).forEach {
            append("<trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%.1f</ele></trkpt>\n".format(java.util.Locale.ROOT, it[0], it[1], it[2]))
        }
        append("</trkseg></trk>\n</gpx>\n")
    }

    /** The app's information page (slug app-info): what the guide holds, with an image from upload/files/. */
    fun appInfo(): String =
        "<h1>O aplikacji</h1><p>${nodes.count { it.name != null }} miejsc i ${trips.size} tras wokół Krakowa</p>" +
            "<img src=\"upload/files/app-info.png\">"
}
