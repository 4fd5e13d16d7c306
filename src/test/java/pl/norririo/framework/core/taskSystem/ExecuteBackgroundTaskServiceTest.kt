/*
 * Runs ExecuteBackgroundTaskService through a test subclass whose two recording tasks log their
 * keys into a shared list, then checks the order the tasks run in, the task and service states
 * pushed on the emitter's relays, and that a CANCEL entry stops the service before any task runs.
 * The requested tasks and their weights reach the service as extras on the start intent, put there
 * with putServiceTask.
 */
package pl.norririo.framework.core.taskSystem

import android.content.Intent
import android.os.Bundle
import kotlinx.android.parcel.Parcelize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.extensions.putServiceTask
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Two tasks of different TaskType, parcelable so they can be stored in a bundle.
 */
@Parcelize
enum class TestTask(override val key: String, override val type: TaskType) : ServiceTask {
    A("taskA", TaskType.MAP),
    B("taskB", TaskType.DATABASE)
}

class RecordingTask(serviceTask: ServiceTask, private val executed: MutableList<String>) : BackgroundTask(serviceTask) {
    /**
     * Records its key, then reports a finished state at 100 under the same key; these keys are
     * what the test collects as task states.
     */
    override suspend fun doExecute(receiver: TaskStateReceiver, errorReceiver: ErrorReceiver) {
        executed.add(serviceTask.key)
        receiver(TaskState(serviceTask.key, 100, finished = true))
    }
}

class TestTaskService : ExecuteBackgroundTaskService() {
    override val emitter = TaskEmitter()
    /**
     * A CopyOnWriteArrayList, because the tasks add to it while the test thread waits on a latch
     * and reads it afterwards.
     */
    val executed: MutableList<String> = CopyOnWriteArrayList()
    /**
     * Returns both tasks whatever the extras hold; the extras decide the order, and in the cancel
     * test none of the two run.
     */
    override fun loadTaskList(extras: Bundle): List<BackgroundTask> =
        listOf(RecordingTask(TestTask.A, executed), RecordingTask(TestTask.B, executed))
}

@RunWith(RobolectricTestRunner::class)
class ExecuteBackgroundTaskServiceTest {

    private fun serviceFor(extras: Bundle) =
        Robolectric.buildService(TestTaskService::class.java, Intent().putExtras(extras)).create()

    @Test
    fun runsRequestedTasksByWeightAndReportsTheirStates() {
        // Weights 2 for A and 1 for B, and the run order below is B then A, so the lower weight
        // runs first.
        val controller = serviceFor(Bundle().putServiceTask(TestTask.A, 2).putServiceTask(TestTask.B, 1))
        val service = controller.get()
        val serviceStates = CopyOnWriteArrayList<TaskServiceState>()
        val taskStates = CopyOnWriteArrayList<String>()
        // The service pushes IDLE, then the empty state that hides the progress bar, last.
        val stopped = CountDownLatch(1)
        // skip(1) drops the first value delivered on subscribing, so the list starts with what the
        // run itself pushes.
        service.emitter.serviceStateRelay.observable.skip(1).subscribe { serviceStates.add(it) }
        service.emitter.taskStateRelay.observable.subscribe {
            taskStates.add(it.name)
            // A state with an empty name is the last one pushed, so it releases the latch.
            if (it.name.isEmpty()) stopped.countDown()
        }

        controller.startCommand(0, 1)

        // Gives the run five seconds to push its empty state; the assertions below only hold once
        // it has.
        assertTrue(stopped.await(5, TimeUnit.SECONDS))
        assertEquals(listOf("taskB", "taskA"), service.executed)
        assertEquals(listOf("taskB", "taskA", ""), taskStates)
        // WORKING lists the tasks in the order they run, not the order they were put in the
        // bundle.
        assertEquals(TaskServiceState.WORKING(listOf(TestTask.B, TestTask.A)), serviceStates.first())
        assertEquals(TaskServiceState.IDLE, serviceStates.last())
    }

    @Test
    fun cancelStopsTheServiceWithoutRunningTasks() {
        // A is put with no weight, next to CANCEL.
        val controller = serviceFor(Bundle().putServiceTask(TestTask.A).putServiceTask(CANCEL))
        val service = controller.get()

        controller.startCommand(0, 1)

        // Asserted straight after startCommand with no waiting, so the cancel path stops the
        // service during the call itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
        // blockingFirst on the subject gives the state it holds now, which is back to IDLE.
        assertEquals(TaskServiceState.IDLE, service.emitter.serviceStateRelay.subject.blockingFirst())
        assertEquals(emptyList<String>(), service.executed)
    }
}
