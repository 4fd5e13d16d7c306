/*
 * Assembles routing data from three database repositories, one each for nodes, points and
 * segments. loadRouterIngredients reads the full node, point and segment sets, plus a map of
 * segment styles, and zips them into one RouterIngredients through the overridable
 * createRouterIngredients. loadRouterIngredientsByTripId instead loads only one trip's segments
 * and, one segment at a time, attaches each segment's start node, end node and points before
 * collecting them.
 */
package pl.norririo.framework.guide.repository

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function3
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.guide.converters.router.FastRoutePointConverter
import pl.norririo.framework.guide.converters.router.RouteNodeConverter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.guide.repository.router.RouteNodeRepository
import pl.norririo.framework.guide.repository.router.RoutePointRepository
import pl.norririo.framework.guide.repository.router.RouteSegmentRepository
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteNodeSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RoutePointSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.route.RouteSegmentSqlBuilder
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.IdSegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption

open class RouterRepository {

    private val routePointRepository = RoutePointRepository(FastRoutePointConverter())
    private val routeSegmentRespository = RouteSegmentRepository(RouteSegmentConverter())
    private val routeNodeRespository = RouteNodeRepository(RouteNodeConverter())

    /**
     * Single.zip emits only after all four loads succeed, and an error from any one of them fails
     * the whole result; subscribeOn moves the subscription to the io scheduler.
     */
    fun loadRouterIngredients(): Single<RouterIngredients> =
        Single.zip(loadNodes(RouteNodeSqlBuilder().withAll()),
            loadPoints(RoutePointSqlBuilder()),
            loadSegments(RouteSegmentSqlBuilder().withAll()),
            loadSegmentColorsFromParams(),
            Function4<List<RouteNode>, List<RoutePoint>, List<RouteSegment>, HashMap<Int, List<IdSegmentStyle>>, RouterIngredients>{
                // The lambda receives nodes before points, but createRouterIngredients takes
                // points first, so the arguments are reordered here.
                nodes, points, segments, styles -> createRouterIngredients(points, nodes, segments, styles)
            }).subscribeOn(Schedulers.io())

    /**
     * This method is open so that a subclass can build a different RouterIngredients from the same
     * loaded lists.
     */
    open fun createRouterIngredients(
        points: List<RoutePoint>,
        nodes: List<RouteNode>,
        segments: List<RouteSegment>,
        segmentStyles: HashMap<Int, List<IdSegmentStyle>>
    ) = RouterIngredients(points, nodes, segments, segmentStyles)

    private fun loadSegmentColorsFromParams() = routeSegmentRespository.loadSegmentToSegmentStyles()

    /**
     * concatMap handles segments one after another, so the output keeps the order in which
     * segments were loaded, and a trip with no segments gives an empty list. Each zipped Single is
     * turned into a one-item Observable so that concatMap can chain it, and toList then gathers
     * the results back into a Single.
     */
    fun loadRouterIngredientsByTripId(id: Int): Single<List<RouteSegment>> {
        // The node and point builders are created once and then filtered again for every segment
        // in the trip.
        return (RouteNodeSqlBuilder().withAll() to RoutePointSqlBuilder().withAll()).let { (nodeBuilder, pointBuilder) ->
            loadSegments(RouteSegmentSqlBuilder().withAll().filterByTripId { FilterOption.EQ(it, id) })
                .flatMapObservable { Observable.fromIterable(it) }
                .concatMap { segment ->
                    Single.zip(
                        routeNodeRespository.getAndConvertItem(nodeBuilder.filterById { FilterOption.EQ(it, segment.startNodeId) }.buildSql(false)),
                        routeNodeRespository.getAndConvertItem(nodeBuilder.filterById { FilterOption.EQ(it, segment.endNodeId) }.buildSql(false)),
                        routePointRepository.getAndConvertItems(
                            pointBuilder.filterBySegmentId {
                                FilterOption.EQ(it, segment.id)
                            }.buildSql(false)
                        ),
                        Function3<RouteNode, RouteNode, List<RoutePoint>, RouteSegment>{ startNode, endNode, points ->
                            segment.apply {
                                // The loaded segment object itself is filled in and returned,
                                // rather than a new RouteSegment.
                                this.startNode = startNode
                                this.endNode = endNode
                                this.setPoints(points)
                            }
                        }
                    ).flatMapObservable { Observable.just(it) }
                }.toList()
        }
    }


    private fun loadSegments(sqlBuilder: RouteSegmentSqlBuilder) = routeSegmentRespository.getAndConvertItems(sqlBuilder.buildSql())

    private fun loadNodes(sqlBuilder: RouteNodeSqlBuilder) = routeNodeRespository.getAndConvertItems(sqlBuilder.buildSql())

    /**
     * Points are loaded through loadAllByChunks rather than a single getAndConvertItems call.
     */
    private fun loadPoints(sqlBuilder: RoutePointSqlBuilder) = routePointRepository.loadAllByChunks(sqlBuilder)
}
