/*
 * Runs queued background tasks one at a time in a coroutine tied to the service lifecycle, and
 * reports queue and task states through the emitter. onStartCommand adds the tasks chosen by
 * pickTasks and starts the loop only if it is not already running, so later intents just extend
 * the queue. A task stays at the head of the queue while it runs and is removed only once it
 * finishes or fails without breaking execution, so whatever remains at the end counts as
 * unfinished.
 */
package pl.norririo.framework.core.taskSystem

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.extensions.checkInternetConnection
import pl.norririo.framework.core.extensions.getServiceTaskWeight
import pl.norririo.library.mvvm.architecture.error.NoInternetException
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import java.net.HttpURLConnection.HTTP_UNAVAILABLE
import java.net.UnknownHostException
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

@Suppress("TooManyFunctions")
abstract class ExecuteBackgroundTaskService : GatherBackgroundTaskService() {

    open val removeWithApplication = true
    /**
     * Kept so that stopTaskService can interrupt the running task.
     */
    protected var currentTask : BackgroundTask? = null

    private val tasksQueue : Queue<BackgroundTask> = ConcurrentLinkedQueue()
    /**
     * True while the execution loop runs; it is reset when the loop ends, so the next request
     * starts a new loop.
     */
    private var serviceStarted = false

    abstract val emitter: TaskEmitter

    open val baseTaskReceiver: TaskStateReceiver = { emitter.pushTaskState(it) }

    @Suppress("ReturnCount")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Without extras there is nothing to schedule, so the default handling applies.
        val extras = intent?.extras ?: return super.onStartCommand(intent, flags, startId)
        // A positive weight for CANCEL stops everything and reports IDLE instead of queuing
        // anything.
        if (extras getServiceTaskWeight CANCEL > 0) {
            stopTaskService()
            emitter.pushServiceState(TaskServiceState.IDLE)
            return START_NOT_STICKY
        }
        val newTasks = pickTasks(extras)
        tasksQueue.addAll(newTasks)
        if (!serviceStarted) {
            executeServiceTasks()
            serviceStarted = true
        } else {
            // The loop is already running, so this only announces the longer queue.
            emitter.pushServiceState(TaskServiceState.WORKING(tasksQueue.map(BackgroundTask::serviceTask)))
        }
        return START_STICKY_COMPATIBILITY
    }

    private fun executeServiceTasks() {
        lifecycleScope.launch(DispatcherProvider.IO) {
            var lastThrowable : Throwable? = null
            while (tasksQueue.isNotEmpty()) {
                emitter.pushServiceState(TaskServiceState.WORKING(tasksQueue.map(BackgroundTask::serviceTask)))
                // Peek rather than poll, so a breaking failure leaves the task in the queue for
                // onSomeTasksFailed.
                val task = tasksQueue.peek()
                // Ends when the coroutine is cancelled, which leaves the peeked task unfinished.
                if (!isActive) break
                try {
                    currentTask = task
                    executeTask(task)
                } catch (t: Throwable) {
                    t.printStackTrace()
                    // Only tasks flagged breakExecutionIfFails end the loop; other failed tasks
                    // are dropped by the remove below.
                    if (takeCareOfError(task, t)) {
                        lastThrowable = t
                        break
                    }
                }
                tasksQueue.remove()
            }
            lastThrowable?.let(::onErrorInImportantTask)
            serviceStarted = false
            // An empty queue means success; otherwise the leftover tasks, such as the failed one
            // plus every task after it, are reported.
            tasksQueue
                .takeIf { it.isEmpty() }
                ?.apply {
                    onTaskExecutedSuccessfully()
                }
                ?: onSomeTasksFailed(tasksQueue.toList())
        }
    }

    open fun onErrorInImportantTask(t: Throwable) {
        emitter.pushServiceState(TaskServiceState.ERROR(RequestFailure(t)))
    }

    open fun onSomeTasksFailed(unfinishedTasks: List<BackgroundTask>) {
        ServiceLogger.log("Service unfinished ${unfinishedTasks.size} tasks")
        ServiceLogger.logTasks(unfinishedTasks)
        stopTaskService()
    }

    open fun onTaskExecutedSuccessfully() {
        ServiceLogger.log("Service finished all tasks")
        emitter.pushServiceState(TaskServiceState.IDLE)
        stopTaskService()
    }

    @Throws(Throwable::class)
    open suspend fun executeTask(task: BackgroundTask) {
        doBeforeExecution(task)
        // Without a connection it reports ERROR with HTTP_UNAVAILABLE and throws, so the loop
        // treats this like any other task failure.
        if (task.needsInternetConnection) {
            if (checkInternetConnection())
                task.execute(baseTaskReceiver, { emitter.pushServiceState(it) })
            else {
                emitter.pushServiceState(TaskServiceState.ERROR(RequestFailure(UnknownHostException()), HTTP_UNAVAILABLE))
                throw NoInternetException(this)
            }
        } else
            task.execute(baseTaskReceiver, { emitter.pushServiceState(it) })

    }

    open fun takeCareOfError(task: BackgroundTask, throwable: Throwable): Boolean {
        task.doOnError(throwable)
        return task.breakExecutionIfFails
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (removeWithApplication) stopTaskService()
    }

    override fun stopTaskService() {
        ServiceLogger.log("Service is stoping")
        // Makes the task's wrapped receiver drop later states; the blank state pushed next hides
        // the progress bar.
        currentTask?.isInterrupted = true
        emitter.taskStateRelay.pushToRelay(TaskState("").apply {
            showInProgressBar = false
        })
        stopSelf()
    }

    open fun doBeforeExecution(task: BackgroundTask) { }
}
