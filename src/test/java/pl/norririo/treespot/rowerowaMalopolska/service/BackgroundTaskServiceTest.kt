/*
 * Runs BackgroundTaskService against a component registry that holds one component, whose three
 * tasks only record that they ran. It checks that the service runs just the tasks named in the
 * start bundle, in ascending weight, and reports matching service and task states. Order matters:
 * the registry is reset and filled first, then both observers subscribe, and only then is the
 * service started. The service is built by Robolectric from the intent that start() recorded. A
 * latch lets the test thread wait until the service returns to IDLE after working.
 */
package pl.norririo.treespot.rowerowaMalopolska.service

import android.os.Bundle
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.taskSystem.BackgroundTask
import pl.norririo.framework.core.taskSystem.ErrorReceiver
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core.taskSystem.TaskState
import pl.norririo.framework.core.taskSystem.TaskStateReceiver
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.DOWNLOAD_PICTURES_TASK
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.UPDATE_DATABASE_TASK

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskServiceTest {

    /**
     * Synchronized because the tasks may append from threads other than the test thread, which
     * reads the list once the latch opens.
     */
    private val ran = Collections.synchronizedList(mutableListOf<String>())

    /**
     * Inner, so each task can append to this test's list. It records its key, then reports one
     * state under that key with finished set.
     */
    private inner class RecordingTask(serviceTask: ServiceTask) : BackgroundTask(serviceTask) {
        override suspend fun doExecute(receiver: TaskStateReceiver, errorReceiver: ErrorReceiver) {
            ran += serviceTask.key
            receiver(TaskState(serviceTask.key, 100, finished = true))
        }
    }

    @Test
    fun runsTheRequestedTasksByWeightAndReportsTheirStates() {
        // A start test earlier in this JVM has filled and closed the process-wide registry.
        ReflectionHelpers.getField<MutableList<*>>(ApplicationComponents, "mutableComponents").clear()
        // Both private fields are reset by reflection, so registerComponent below works on an
        // empty registry with registration open.
        ReflectionHelpers.setField(ApplicationComponents, "registrationClosed", false)
        ApplicationComponents.registerComponent(object : ApplicationComponent {
            override fun getModules(): List<Module> = emptyList()
            // The component offers all three tasks whatever the extras say, so only the service's
            // use of the start bundle can leave DOWNLOAD_PICTURES_TASK out.
            override fun getBackgroundTasks(extras: Bundle): List<BackgroundTask> =
                listOf(CREATE_NAVIGATION_ROUTER_TASK, DOWNLOAD_PICTURES_TASK, UPDATE_DATABASE_TASK).map { RecordingTask(it) }
        })
        val serviceStates = Collections.synchronizedList(mutableListOf<TaskServiceState>())
        val finished = CountDownLatch(1)
        TaskServiceObserver().observeService {
            serviceStates += it
            // serviceStates[1] is asserted to be WORKING, so index 0 is a state from before the
            // run. Requiring more than one entry keeps that earlier state, if it is IDLE, from
            // opening the latch early.
            if (it == TaskServiceState.IDLE && serviceStates.size > 1) finished.countDown()
        }
        val taskStates = Collections.synchronizedList(mutableListOf<String>())
        // Only the names are kept. The assertion drops empty names, leaving one entry per
        // reporting task.
        TaskEmitter.BackgroundTaskEmitter.taskStateRelay.observable.subscribe { taskStates += it.name }
        val application = RuntimeEnvironment.getApplication()

        // UPDATE_DATABASE_TASK gets weight 1 and CREATE_NAVIGATION_ROUTER_TASK gets weight 2.
        // DOWNLOAD_PICTURES_TASK is not in the bundle. Under Robolectric, starting a service only
        // records the intent, so the next line builds and runs the service from it.
        BackgroundTaskService.start(
            application,
            Bundle().putServiceTask(CREATE_NAVIGATION_ROUTER_TASK, 2).putServiceTask(UPDATE_DATABASE_TASK, 1)
        )
        // startCommand(0, 1) passes flags 0 and start id 1, which drives onStartCommand with the
        // recorded intent.
        Robolectric.buildService(BackgroundTaskService::class.java, shadowOf(application).nextStartedService)
            .create().startCommand(0, 1)

        // await returns false on timeout, which fails the test instead of hanging.
        assertTrue(finished.await(10, TimeUnit.SECONDS))
        // The lighter weight runs first; the task that was not asked for does not run.
        assertEquals(listOf("updateDatabaseTask", "createNavigationRouterTask"), ran)
        // WORKING lists the chosen tasks in run order: weight 1 first, then weight 2.
        assertEquals(TaskServiceState.WORKING(listOf(UPDATE_DATABASE_TASK, CREATE_NAVIGATION_ROUTER_TASK)), serviceStates[1])
        assertEquals(listOf("updateDatabaseTask", "createNavigationRouterTask"), taskStates.filter { it.isNotEmpty() })
    }
}
