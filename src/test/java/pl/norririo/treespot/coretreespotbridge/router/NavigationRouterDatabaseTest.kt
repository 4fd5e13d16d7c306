package pl.norririo.treespot.coretreespotbridge.router

import android.database.sqlite.SQLiteDatabase
import pl.norririo.framework.treespot_database.guideDatabaseFromAssets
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
        database = guideDatabaseFromAssets()
    }

    @Test
    fun routerFindsAPathFromNodeOneToNodeThree() {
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
        val second = first.oppositeTo(1)!!.segmentToNode(nodes.getValue(3))!!

        assertEquals(listOf(1, 2), listOf(first.id, second.id))
        assertEquals(3, second.oppositeTo(2)!!.id)
        assertEquals(2.1, first.weightFromNode(nodes.getValue(2)), 1e-9)
        assertEquals(3, router.segmentMap.getValue(2).getRawPoints().size)
    }

    private fun query(sql: RawSql) = database.rawQuery(sql.sql, sql.array)
}
