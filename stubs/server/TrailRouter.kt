// Stand-in for the maker's bike routing engine: shortest paths over StubData's trail network, per bike type.
package server

import java.util.PriorityQueue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class TrailRoute(
    /** lat, lng, alt */
    val trace: List<DoubleArray>,
    val nodes: List<Node>,
    val distance: Double,
    val duration: Double,
    val ascend: Double,
    val descend: Double,
)

class Turn(val node: Node, val turnType: String)

object TrailRouter {

    val types = listOf("city", "tourist", "mountain")

    /** How much longer a kilometre of each surface counts for each type. */
    private val surfaceCost = mapOf(
        "city" to mapOf("asphalt" to 1.0, "gravel" to 1.6, "dirt" to 4.0),
        "tourist" to mapOf("asphalt" to 1.0, "gravel" to 1.1, "dirt" to 1.8),
        "mountain" to mapOf("asphalt" to 1.3, "gravel" to 1.0, "dirt" to 1.0),
    )

    /** Meters per second on the flat. */
    private val speed = mapOf("city" to 16 / 3.6, "tourist" to 14 / 3.6, "mountain" to 12 / 3.6)

    /** Seconds added for every meter climbed. */
    private const val CLIMB_SECONDS_PER_METER = 6.0

    fun nearest(lat: Double, lng: Double): Node =
        StubData.nodes.minByOrNull { StubData.distance(lat, lng, it.lat, it.lng) }!!

    /** Node ids from [from] to [to] along the cheapest trails for [type], or null when none joins them. */
    fun path(from: Int, to: Int, type: String): List<Int>? {
        val costs = surfaceCost.getValue(type)
        val best = HashMap<Int, Double>().apply { put(from, 0.0) }
        val previous = HashMap<Int, Int>()
        val queue = PriorityQueue<Pair<Int, Double>>(compareBy { it.second })
        queue.add(from to 0.0)
        while (queue.isNotEmpty()) {
            val (node, cost) = queue.poll()
            if (node == to) break
            if (cost > best.getValue(node)) continue
            StubData.trails.filter { it.from == node || it.to == node }.forEach { trail ->
                val next = if (trail.from == node) trail.to else trail.from
                val nextCost = cost + StubData.length(StubData.shape(trail)) * costs.getValue(trail.surface)
                if (nextCost < (best[next] ?: Double.MAX_VALUE)) {
                    best[next] = nextCost
                    previous[next] = node
                    queue.add(next to nextCost)
                }
            }
        }
        if (to != from && to !in previous) return null
        return generateSequence(to) { if (it == from) null else previous[it] }.toList().reversed()
    }

    /** A route through [points] (lat, lng) in their order, or null when the network can't join them. */
    fun route(points: List<DoubleArray>, type: String): TrailRoute? {
        val snapped = points.map { nearest(it[0], it[1]).id }
        val nodePath = mutableListOf(snapped.first())
        snapped.zipWithNext().forEach { (from, to) ->
            nodePath += (path(from, to, type) ?: return null).drop(1)
        }
        val trace = mutableListOf<DoubleArray>()
        val first = StubData.node(nodePath.first())
        trace += doubleArrayOf(points.first()[0], points.first()[1], first.alt)
        trace += doubleArrayOf(first.lat, first.lng, first.alt)
        nodePath.zipWithNext().forEach { (from, to) ->
            val (trail, reversed) = StubData.trail(from, to)
            trace += StubData.shape(trail).let { if (reversed) it.reversed() else it }.drop(1)
        }
        val last = StubData.node(nodePath.last())
        trace += doubleArrayOf(points.last()[0], points.last()[1], last.alt)
        // the requested ends are dropped where they lie on their node
        val cleaned = trace.filterIndexed { i, p -> i == 0 || StubData.distance(p[0], p[1], trace[i - 1][0], trace[i - 1][1]) > 1.0 }
        val distance = StubData.length(cleaned)
        val ascend = cleaned.zipWithNext { p, q -> maxOf(0.0, q[2] - p[2]) }.sum()
        val descend = cleaned.zipWithNext { p, q -> maxOf(0.0, p[2] - q[2]) }.sum()
        return TrailRoute(
            trace = cleaned,
            nodes = nodePath.map { StubData.node(it) },
            distance = distance,
            duration = distance / speed.getValue(type) + ascend * CLIMB_SECONDS_PER_METER,
            ascend = ascend,
            descend = descend,
        )
    }

    private fun bearing(a: Node, b: Node): Double {
        val y = sin(Math.toRadians(b.lng - a.lng)) * cos(Math.toRadians(b.lat))
        val x = cos(Math.toRadians(a.lat)) * sin(Math.toRadians(b.lat)) -
                sin(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * cos(Math.toRadians(b.lng - a.lng))
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }

    /** Turns of 30° or more at the route's inner nodes, named as TurnType. */
    fun turns(route: TrailRoute): List<Turn> =
        route.nodes.windowed(3).mapNotNull { (a, b, c) ->
            // clockwise change of heading: right turns below 180°, left turns above
            val angle = (bearing(b, c) - bearing(a, b) + 360) % 360
            val type = when {
                angle < 30 || angle > 330 -> null
                angle < 60 -> "TURN_SLIGHT_RIGHT"
                angle < 120 -> "TURN_RIGHT"
                angle < 180 -> "TURN_SHARP_RIGHT"
                angle < 240 -> "TURN_SHARP_LEFT"
                angle < 300 -> "TURN_LEFT"
                else -> "TURN_SLIGHT_LEFT"
            }
            type?.let { Turn(b, it) }
        }
}
