package pl.norririo.framework.guide.backgroundTasks

import io.reactivex.schedulers.Schedulers
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core_database.controlledDatabase.ControlledDatabase
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants
import pl.norririo.framework.guide.backgroundTasks.taskStates.preparingRouterTask
import pl.norririo.framework.guide.backgroundTasks.taskStates.routerReadyTask
import pl.norririo.framework.guide.repository.RouterRepository

class CreateNavigationRouterTask(val database: ControlledDatabase) : BackgroundTask(
        TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK,
        breakExecutionIfFails = false
) {

    /**
     * Sends the preparing state, blocks while the router is built, then sends the ready state, so
     * routerReadyTask is never sent before creation returns.
     */
    override suspend fun doExecute(receiver: (TaskState) -> Unit, errorReceiver: (TaskServiceState.ERROR) -> Unit) {
        receiver(preparingRouterTask)
        createNavigationRouter(RouterRepository())
        receiver(routerReadyTask)
    }

    /**
     * Waits for the first dataReady emission, loads the router ingredients for it, and builds the
     * navigation router on the computation scheduler. blockingFirst holds the calling thread until
     * that single result arrives, and any error from loading or building is rethrown here.
     */
    private fun createNavigationRouter(routerRepository: RouterRepository) {
        database.dataReady
                .subscribeOn(Schedulers.computation())
                .flatMapSingle { routerRepository.loadRouterIngredients() }
                .map { TreespotApplication.controlledRouter.createNavigationRouter(it) }
                .blockingFirst()
                .run { println("RESULT") }
    }

}
