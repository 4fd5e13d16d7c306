/*
 * Builds the basic router from GPX tracks. Once the database signals it is ready, it queries every
 * item whose type is "trip" and loads the route segments of each trip from its GPX data. It then
 * hands the combined list to the application's shared router, reporting preparing and ready states
 * around this blocking work.
 */
package pl.norririo.framework.guide.backgroundTasks

import io.reactivex.Single
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.preparingRouterTask
import pl.norririo.framework.guide.backgroundTasks.taskStates.routerReadyTask
import pl.norririo.framework.guide.converters.SimpleItemConverter
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.gpx.GpxConverter
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

class CreateRouterTask(val database: ControlledDatabase) : BackgroundTask(
    TreespotTaskConstants.CREATE_BASE_ROUTER_TASK, true, true
) {

    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        receiver(preparingRouterTask)
        createBasicRouter()
        receiver(routerReadyTask)
    }

    /**
     * Only the first dataReady emission is used, so the router is built once per run. An error
     * from the query, the GPX loading or the build is rethrown by blockingFirst before
     * routerReadyTask is sent.
     */
    private fun createBasicRouter() {
        database.dataReady
            .flatMapSingle { loadGpx() }
            .map { TreespotApplication.controlledRouter.createBasicRouter(it) }
            .blockingFirst()
            .run {
                println(this)
            }
    }

    /**
     * Segments are appended in the order the query returns the items. A trip whose GPX yields no
     * segments adds nothing, and with no trips the router receives an empty list.
     */
    private fun loadGpx(): Single<List<RouteSegment>> =
        ItemSqlBuilder()
            .filterByType { it.hasGpx }
            .let { ItemRepository(SimpleItemConverter()).getAndConvertItems(it.buildSql()) }
            .map {
                mutableListOf<RouteSegment>().also { list ->
                    println("LOADED ITEMS LOADGPX() $it")
                    it.forEach { simpleItem ->
                        list.addAll(
                            GpxConverter.loadSegmentsFromGpx(
                                context = TreespotApplication.application,
                                tripId = simpleItem.id
                            )
                        )
                    }
                }
            }


}

/**
 * Items of the trip type, the ones that come with a GPX track.
 */
private val String.hasGpx: FilterOption get() = FilterOption.EQ(this, "trip")
