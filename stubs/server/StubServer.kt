// Stand-in for the maker's servers (app server, bike routing, navigation data, location finder, review server, map tiles) over HTTPS.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.text.Normalizer
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/**
 * Serves every host the app names on [ports] of 127.0.0.1 (and plain http on 80) with the key store that tools/stub-tls.sh makes
 * (its certificate names those hosts); the JVM hosts file from the same script sends the names here.
 */
class StubServer(
    private val ports: List<Int> = listOf(443, 8443),
    private val keyStore: File = File("target/stub.p12"),
    private val placeholder: File = File("stubs/server/placeholder.png"),
) : AutoCloseable {

    private val servers = mutableListOf<HttpServer>()

    private class User(val id: Int, val login: String, val password: String, val email: String, val token: String) {
        val history = mutableListOf<Pair<String, Int>>()
        val score get() = history.sumOf { it.second }
    }

    private val users = mutableListOf<User>()

    /** Reviews received, as sent. */
    val reviews = mutableListOf<JsonObject>()

    fun start(): StubServer {
        val store = KeyStore.getInstance("PKCS12")
        FileInputStream(keyStore).use { store.load(it, PASSWORD) }
        val keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(store, PASSWORD) }
        val context = SSLContext.getInstance("TLS", "SunJSSE").apply { init(keys.keyManagers, null, null) }
        ports.forEach { port ->
            servers += HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
                httpsConfigurator = HttpsConfigurator(context)
                createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
                start()
            }
        }
        // Plain http on port 80 too: the offline map tiles are asked for over http.
        servers += HttpServer.create(InetSocketAddress("127.0.0.1", 80), 0).apply {
            createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
            start()
        }
        return this
    }

    override fun close() {
        servers.forEach { it.stop(0) }
        servers.clear()
    }

    private class Reply(val status: Int, val type: String, val body: ByteArray)

    private fun json(element: JsonElement, status: Int = 200, type: String = "application/json") =
        Reply(status, "$type; charset=utf-8", element.toString().toByteArray())

    private fun text(status: Int, body: String, type: String = "text/plain") = Reply(status, "$type; charset=utf-8", body.toByteArray())

    private fun message(status: Int, message: String) =
        json(buildJsonObject { put("message", message) }, status, "application/message+json")

    private val notFound get() = text(404, "not found")

    private fun handle(exchange: HttpExchange) {
        val host = exchange.requestHeaders.getFirst("Host").orEmpty().substringBefore(':')
        // "$baseUrl/trip/..." with a base URL ending in "/" asks for "//trip/...", which URI reads as an authority
        val target = exchange.requestURI.toString()
        val path = target.substringBefore('?').replace(Regex("/+"), "/")
        val query = parseQuery(target.substringAfter('?', ""))
        val body = exchange.requestBody.readBytes()
        val reply = try {
            when {
                host == "bike-portal.example" -> appServer(exchange, path, body)
                host == "routing.example" || host == "services.example" ->
                    if (path == "/bike-routing/routes") bikeRoutes(query) else notFound
                host == "services.routeprovider.example" -> if (path == "/route-finder/route") legacyRoutes(query) else notFound
                host == "navigation.example" -> if (path == "/navigation-data-test/route") navigationRoute(query) else notFound
                host == "services.maker.example" -> when {
                    path == "/location-finder/locations" -> locations(query)
                    path.startsWith("/location-finder/icons/") -> if (StubData.places.any { path.endsWith("/${it.kind}.png") }) image(path) else notFound
                    else -> notFound
                }
                host == "review-service.example" -> if (path.startsWith("/review") && exchange.requestMethod == "POST") review(body) else notFound
                // Every tile this stub holds comes back as the same placeholder image, unlike the
                // OpenStreetMap tile servers, which send the map tile drawn for the zoom and
                // position named in the path.
                host.endsWith("tile.openstreetmap.org") -> if (StubData.holdsTile(path)) image(path) else notFound
                else -> notFound
            }
        } catch (e: IllegalArgumentException) {
            message(400, e.message ?: "bad request")
        }
        exchange.responseHeaders.add("Content-Type", reply.type)
        exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
        exchange.responseBody.write(reply.body)
    }

    private fun parseQuery(raw: String?): List<Pair<String, String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun List<Pair<String, String>>.all(key: String) = filter { it.first == key }.map { it.second }

    private fun List<Pair<String, String>>.first(key: String) = firstOrNull { it.first == key }?.second

    // ---- app server ----

    private fun appServer(exchange: HttpExchange, path: String, body: ByteArray): Reply {
        val segments = path.trim('/').split('/')
        return when {
            path == "/update/time" -> json(buildJsonObject {
                put("lastModifiedTime", StubData.lastModified)
                put("lastModifiedBusTime", JsonNull)
                put("lastModifiedQuestTime", JsonNull)
                put("lastModifiedStoreTime", JsonNull)
                put("lastModifiedContentTime", StubData.lastModified)
                put("lastModifiedRouteTime", StubData.lastModifiedRoutes)
                put("lastModifiedTrashTime", JsonNull)
            })
            path == "/update/data" -> Reply(200, "application/zip", zip("data.json", StubData.dump().toString().toByteArray()))
            path == "/update/colors" -> json(StubData.colors())
            segments.size == 3 && segments[0] == "trip" && segments[1] == "track" ->
                StubData.trips.firstOrNull { it.id.toString() == segments[2] }
                    ?.let { text(200, StubData.gpx(it), "application/gpx+xml") } ?: notFound
            segments[0] == "media" -> if (StubData.holdsMedia(segments)) image(path) else notFound
            segments[0] == "upload" -> image(path)
            path == "/rest/user/register" && exchange.requestMethod == "POST" -> register(multipart(exchange, body))
            path == "/rest/user/login" && exchange.requestMethod == "POST" -> signIn(multipart(exchange, body))
            path == "/rest/user/scores" -> scores(exchange)
            path == "/api/ranking" -> ranking()
            else -> notFound
        }
    }

    private fun zip(name: String, content: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use {
            it.putNextEntry(ZipEntry(name))
            it.write(content)
            it.closeEntry()
        }
        return out.toByteArray()
    }

    private fun image(path: String): Reply {
        val type = if (path.endsWith(".jpg")) "image/jpeg" else "image/png"
        return Reply(200, type, placeholder.readBytes())
    }

    /** Fields of a multipart/form-data body. */
    private fun multipart(exchange: HttpExchange, body: ByteArray): Map<String, String> {
        val boundary = exchange.requestHeaders.getFirst("Content-Type").orEmpty().substringAfter("boundary=", "")
            .trim('"').takeIf { it.isNotEmpty() } ?: throw IllegalArgumentException("multipart/form-data expected")
        return String(body, Charsets.UTF_8).split("--$boundary").mapNotNull { part ->
            // The name is quoted or a bare token (Ktor's formData writes name=login)
            val name = Regex("name=(?:\"([^\"]*)\"|([^;\\s\"]+))").find(part.substringBefore("\r\n\r\n"))
                ?.groupValues?.let { it[1].ifEmpty { it[2] } } ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }.toMap()
    }

    private fun userJson(user: User) = json(buildJsonObject {
        put("id", user.id)
        put("login", user.login)
        put("email", user.email)
        put("token", user.token)
        put("avatarPhoto", JsonNull)
        put("score", user.score)
    })

    private fun formErrors(errors: Map<String, String>) = json(buildJsonObject {
        errors.forEach { (field, error) -> putJsonArray(field) { add(JsonPrimitive(error)) } }
    }, 422, "application/form-error+json")

    @Synchronized
    private fun register(form: Map<String, String>): Reply {
        val login = form["login"].orEmpty()
        val password = form["password"].orEmpty()
        val email = form["email"].orEmpty()
        val errors = linkedMapOf<String, String>()
        if (login.length < 3) errors["login"] = "Login musi mieć co najmniej 3 znaki"
        else if (users.any { it.login.equals(login, ignoreCase = true) }) errors["login"] = "Login jest zajęty"
        if (password.length < 6) errors["password"] = "Hasło musi mieć co najmniej 6 znaków"
        if (form["confirmPassword"] != password) errors["confirmPassword"] = "Hasła się różnią"
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) errors["email"] = "Niepoprawny adres e-mail"
        if (errors.isNotEmpty()) return formErrors(errors)
        val user = User(users.size + 1, login, password, email, UUID.randomUUID().toString())
        user.history += "Rejestracja" to REGISTRATION_POINTS
        users += user
        return userJson(user)
    }

    @Synchronized
    private fun signIn(form: Map<String, String>): Reply {
        val user = users.firstOrNull { it.login == form["login"] && it.password == form["password"] }
            ?: return message(401, "Niepoprawny login lub hasło")
        return userJson(user)
    }

    @Synchronized
    private fun scores(exchange: HttpExchange): Reply {
        val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
        val user = users.firstOrNull { it.token == token } ?: return message(401, "Nie zalogowano")
        return json(buildJsonObject {
            put("total_score", user.score)
            putJsonArray("history") {
                user.history.forEach { (name, points) -> add(buildJsonObject { put("name", name); put("points", points) }) }
            }
        })
    }

    @Synchronized
    private fun ranking() = json(buildJsonArray {
        users.sortedWith(compareByDescending<User> { it.score }.thenBy { it.login }).forEachIndexed { i, user ->
            add(buildJsonObject { put("login", user.login); put("score", user.score); put("no", i + 1) })
        }
    })

    // ---- routing ----

    /** Points from repeated lat/lng (or latitude/longitude) parameters, paired by position. */
    private fun points(query: List<Pair<String, String>>): List<DoubleArray> {
        val lats = query.all("latitude") + query.all("lat")
        val lngs = query.all("longitude") + query.all("lng")
        if (lats.size != lngs.size || lats.size < 2) throw IllegalArgumentException("at least two points expected")
        return lats.zip(lngs).map { (lat, lng) ->
            doubleArrayOf(lat.toDoubleOrNull() ?: throw IllegalArgumentException("bad latitude $lat"),
                lng.toDoubleOrNull() ?: throw IllegalArgumentException("bad longitude $lng"))
        }
    }

    private fun traceJson(route: TrailRoute, withAltitude: Boolean = true) = buildJsonArray {
        route.trace.forEach { p -> add(buildJsonObject { put("lat", p[0]); put("lng", p[1]); if (withAltitude) put("alt", p[2]) }) }
    }

    private fun attributesJson(route: TrailRoute) = buildJsonObject {
        put("distance", route.distance)
        put("duration", route.duration)
        put("ascend", route.ascend)
        put("descend", route.descend)
    }

    private fun position(node: Node) = buildJsonArray { add(JsonPrimitive(node.lat)); add(JsonPrimitive(node.lng)); add(JsonPrimitive(node.alt)) }

    /** Named places passed, the turns, and the finish; [type] names each kind, [position] writes a point. */
    private fun landmarks(route: TrailRoute, type: (String) -> String, position: (Node) -> JsonElement): JsonArray = buildJsonArray {
        val turns = TrailRouter.turns(route).associateBy { it.node.id }
        route.nodes.drop(1).dropLast(1).forEach { node ->
            turns[node.id]?.let { turn ->
                add(buildJsonObject {
                    put("type", type("turn"))
                    put("position", position(node))
                    put("turn_type", turn.turnType)
                    put("name", node.name)
                })
            }
            if (node.name != null) add(buildJsonObject {
                put("type", type("attraction"))
                put("position", position(node))
                put("name", node.name)
            })
        }
        add(buildJsonObject {
            put("type", type("finish"))
            put("position", position(route.nodes.last()))
        })
    }

    private fun bikeRoutes(query: List<Pair<String, String>>): Reply {
        val points = points(query)
        val types = query.first("type")?.let { listOf(it) } ?: TrailRouter.types
        return json(buildJsonObject {
            putJsonObject("routes") {
                types.forEach { type ->
                    val route = TrailRouter.route(points, type) ?: return@forEach
                    putJsonObject(type) {
                        put("trace", traceJson(route))
                        put("attributes", attributesJson(route))
                        putJsonObject("predictions") {
                            val km = route.distance / 1000
                            val kcal = route.duration / 3600 * 500
                            put("carbon_footprint_kg", km * 0.18)
                            put("fuel_savings_zl", km * 0.07 * 4.5)
                            put("burned_kcal_per_hour", kcal)
                            put("burned_pizza_pieces", kcal / 365)
                        }
                        put("landmarks", landmarks(route, { it }, ::position))
                        put("type", type)
                    }
                }
            }
        })
    }

    /** The route finder's reply: a bike route and a foot route (the trails take walkers too); no car route. */
    private fun legacyRoutes(query: List<Pair<String, String>>): Reply {
        val points = points(query)
        val withAltitude = query.first("elevation") == "true"
        val landmarkName = { kind: String -> "pl.norririo.library.navigationEngine.landmark.Landmark." + kind.replaceFirstChar { it.uppercase() } }
        val pointJson = { node: Node -> buildJsonObject { put("lat", node.lat); put("lng", node.lng); if (withAltitude) put("alt", node.alt) } }
        fun routeJson(route: TrailRoute) = buildJsonObject {
            put("trace", traceJson(route, withAltitude))
            put("landmarks", landmarks(route, landmarkName, pointJson))
            put("attributes", attributesJson(route))
        }
        return json(buildJsonObject {
            put("carRoute", JsonNull)
            put("footRoute", TrailRouter.route(points, "tourist")?.let { routeJson(it) } ?: JsonNull)
            put("bikeRoute", TrailRouter.route(points, "city")?.let { routeJson(it) } ?: JsonNull)
        })
    }

    /** FoundRoute in kotlinx-serialization's ProtoBuf form (fields numbered in declaration order). */
    private fun navigationRoute(query: List<Pair<String, String>>): Reply {
        // the navigation engine's "foot" rides the tourist trails, "bike" and "car" the city ones
        val type = when (val raw = query.first("type")) { "foot" -> "tourist"; in TrailRouter.types -> raw!!; else -> "city" }
        val route = TrailRouter.route(points(query), type) ?: return notFound
        val turnTypes = listOf("TURN_SHARP_LEFT", "TURN_LEFT", "TURN_SLIGHT_LEFT", "TURN_SLIGHT_RIGHT", "TURN_RIGHT", "TURN_SHARP_RIGHT")
        fun Proto.position(node: Node) { double(1, node.lat); double(1, node.lng); double(1, node.alt) }
        val message = Proto().apply {
            route.trace.forEach { p -> message(1) { double(1, p[0]); double(2, p[1]); double(3, p[2]) } }
            val turns = TrailRouter.turns(route).associateBy { it.node.id }
            route.nodes.drop(1).dropLast(1).forEach { node ->
                turns[node.id]?.let { turn ->
                    message(2) {
                        string(1, "turn")
                        message(2) { position(node); varint(2, turnTypes.indexOf(turn.turnType).toLong()); node.name?.let { string(3, it) } }
                    }
                }
                node.name?.let { name -> message(2) { string(1, "attraction"); message(2) { position(node); string(2, name) } } }
            }
            message(2) { string(1, "finish"); message(2) { position(route.nodes.last()) } }
            message(3) { double(1, route.distance); double(2, route.duration); double(3, route.ascend); double(4, route.descend) }
        }
        return Reply(200, "application/protobuf", message.bytes())
    }

    private class Proto {
        private val out = ByteArrayOutputStream()

        fun bytes(): ByteArray = out.toByteArray()

        private fun raw(value: Long) {
            var v = value
            while (v and 0x7fL.inv() != 0L) {
                out.write(((v and 0x7f) or 0x80).toInt())
                v = v ushr 7
            }
            out.write(v.toInt())
        }

        fun varint(tag: Int, value: Long) { raw((tag shl 3).toLong()); raw(value) }

        fun double(tag: Int, value: Double) {
            raw(((tag shl 3) or 1).toLong())
            val bits = java.lang.Double.doubleToRawLongBits(value)
            for (i in 0 until 8) out.write((bits ushr (8 * i)).toInt() and 0xff)
        }

        fun string(tag: Int, value: String) = bytes(tag, value.toByteArray())

        fun bytes(tag: Int, value: ByteArray) { raw(((tag shl 3) or 2).toLong()); raw(value.size.toLong()); out.write(value) }

        fun message(tag: Int, build: Proto.() -> Unit) = bytes(tag, Proto().apply(build).bytes())
    }

    // ---- location finder, review server ----

    private fun fold(text: String) =
        Normalizer.normalize(text.lowercase(), Normalizer.Form.NFD).replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "").replace('ł', 'l')

    /** Places whose name holds the query, by name. */
    private fun locations(query: List<Pair<String, String>>): Reply {
        val text = fold(query.first("query") ?: throw IllegalArgumentException("query expected"))
        val found = StubData.places.filter { fold(it.name).contains(text) }.sortedBy { it.name }
        return json(buildJsonArray {
            found.forEach { place ->
                add(buildJsonObject {
                    put("name", place.name)
                    put("subtitle", place.subtitle)
                    putJsonObject("position") { put("lat", place.lat); put("lng", place.lng); put("alt", place.alt) }
                    put("icon-url", "https://services.maker.example/location-finder/icons/${place.kind}.png")
                })
            }
        })
    }

    @Synchronized
    private fun review(body: ByteArray): Reply {
        val review = runCatching { Json.parseToJsonElement(String(body, Charsets.UTF_8)) as JsonObject }.getOrNull()
            ?: return message(400, "A JSON object expected")
        if (review.isEmpty()) return message(422, "The review is empty")
        reviews += review
        return json(buildJsonObject { put("id", reviews.size) }, 201)
    }

    companion object {
        private val PASSWORD = "changeit".toCharArray()
        private const val REGISTRATION_POINTS = 10
    }
}
