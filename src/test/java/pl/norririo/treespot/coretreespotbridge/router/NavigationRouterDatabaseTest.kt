/*
 * Builds a NavigationRouter from all route points, nodes and segments in the bundled guide
 * database. It checks the links between nodes 1, 2 and 3, the weight of segment 1 and the point
 * count of segment 2. A second test builds a three-node graph by hand and routes across it with
 * RouterRouteFinder for a bike. It expects a Cross landmark at the junction followed by a Finish
 * at the destination.
 */
package pl.norririo.treespot.coretreespotbridge.router

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.guide.converters.router.FastRoutePointConverter
import pl.norririo.framework.guide.converters.router.RouteNodeConverter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteNodeSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.navigationRouterLibrary.RouterRouteFinder
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationNode
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationPoint
import pl.norririo.library.navigationRouterLibrary.navigationModel.NavigationSegment
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql

/**
 * A navigation router built from the route network of the bundled database, read through the
 * route converters.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationRouterDatabaseTest {

    private lateinit var database: SQLiteDatabase

    @Before
    fun createFromAssets() {
        // Runs before each test, so query always has an open database to read from.
        database = guideDatabaseFromAssets()
    }

    @Test
    fun routerFindsAPathFromNodeOneToNodeThree() {
        // Points, nodes and segments are each selected with a withAll query and converted straight
        // from the resulting cursor.
        val router = NavigationRouter(
            RouterIngredients(
                RoutePointSqlBuilder().withAll().buildSql().let { FastRoutePointConverter().fastConvertToList(query(it)) },
                RouteNodeSqlBuilder().withAll().buildSql().let { RouteNodeConverter().fastConvertToList(query(it)) },
                RouteSegmentSqlBuilder().withAll().buildSql().let { RouteSegmentConverter().fastConvertToList(query(it)) },
                emptyMap()
            )
        )
        val nodes = router.nodes.associateBy { it.id }

        // 1 -> 2 over segment 1, then 2 -> 3 over segment 2 (segment 3 leads to node 4).
        val first = nodes.getValue(1).segmentToNode(nodes.getValue(2))!!
        // oppositeTo(1) on segment 1 gives the node at its other end, node 2, and the segment
        // towards node 3 is looked up from there.
        val second = first.oppositeTo(1)!!.segmentToNode(nodes.getValue(3))!!

        assertEquals(listOf(1, 2), listOf(first.id, second.id))
        assertEquals(3, second.oppositeTo(2)!!.id)
        // Segment 1 weighs 2.1 when taken from node 2's side.
        assertEquals(2.1, first.weightFromNode(nodes.getValue(2)), 1e-9)
        assertEquals(3, router.segmentMap.getValue(2).getRawPoints().size)
    }

    @Test
    fun offlineGraphRouterTurnsAtTheJunctionAndEndsWithAFinish() = runBlocking {
        // A -> B east, then B -> C north, each segment with a middle point
        val (a, b, c) = listOf(50.0 to 19.0, 50.0 to 19.01, 50.01 to 19.01).mapIndexed { i, (lat, lng) -> NavigationNode(i + 1, LatLngAlt.create(lat, lng)) }
        // Builds a three-point segment (start, midpoint, end) with weight 1.0 and registers it on
        // both end nodes, so each node knows it.
        fun segment(id: Int, from: NavigationNode, to: NavigationNode) = from.position.let { p -> to.position.let { q ->
            val middle = LatLngAlt.create((p.latitude + q.latitude) / 2, (p.longitude + q.longitude) / 2)
            NavigationSegment(id, from, to, listOf(p, middle, q).map { NavigationPoint(it) }, 1.0)
        } }.also { from.segments += it; to.segments += it }
        // A to B runs 0.01° east and B to C runs 0.01° north, a right angle at B, which is where
        // the Cross landmark is expected.
        val route = RouterRouteFinder(listOf(segment(1, a, b), segment(2, b, c))).findRoute(NavigationTypes.bike, listOf(a.position, c.position))

        assertEquals(listOf(Landmark.Cross::class, Landmark.Finish::class), route.landmarks.map { it::class })
        assertEquals(listOf(b.position.latitude, b.position.longitude), route.landmarks.first().let { listOf(it.latitude, it.longitude) })
        assertEquals(listOf(c.position.latitude, c.position.longitude), route.landmarks.last().let { listOf(it.latitude, it.longitude) })
    }

    /**
     * Passes the builder's SQL text and its argument array straight to rawQuery.
     */
    private fun query(sql: RawSql) = database.rawQuery(sql.sql, sql.array)
}
