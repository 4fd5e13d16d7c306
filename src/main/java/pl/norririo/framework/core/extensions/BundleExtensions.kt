/*
 * Bundle helpers that store task weights under task keys, so a task is present when its weight is
 * positive. They also give typed accessors for an index, a version and HTML text, and turn a
 * bundle into an explicit Intent.
 */
package pl.norririo.framework.core.extensions

import android.content.Context
import android.content.Intent
import android.os.Bundle

import pl.norririo.framework.core.taskSystem.ServiceTask

fun Bundle.putTask(task: String, weight: Int = 1) = apply {
    putInt(task, weight)
}

private const val SERVICE_TASK_SUFFIX = "_serviceTask"

/**
 * The weight stays under the task's key, as putTask writes it; the Parcelable goes under the key
 * with a suffix, so neither replaces the other.
 */
fun Bundle.putServiceTask(task: ServiceTask, weight: Int = 1) = apply {
    putParcelable(task.key + SERVICE_TASK_SUFFIX, task)
    putInt(task.key, weight)
}

fun Bundle.getServiceTask(taskKey: String) = getParcelable<ServiceTask?>(taskKey + SERVICE_TASK_SUFFIX)

fun Bundle.getTaskWeight(taskKey: String) = getInt(taskKey)

/**
 * A missing key reads as 0, so absent tasks, and tasks stored with a weight of 0 or less, count as
 * not existing.
 */
fun Bundle.taskExists(task: String) = getTaskWeight(task) > 0

/**
 * Reads the same key as getTaskWeight, so putTask with a string equal to task.key also makes
 * serviceTaskExists true.
 */
infix fun Bundle.getServiceTaskWeight(taskKey: ServiceTask) = getInt(taskKey.key)

fun Bundle.serviceTaskExists(serviceTask: ServiceTask) = getServiceTaskWeight(serviceTask) > 0

fun Bundle.putIndex(index: Int) = apply {
    putInt("INDEX", index)
}

fun Bundle.getIndex() = getInt("INDEX")

fun Bundle.putVersion(version: String) = apply {
    putString("version", version)
}

fun Bundle.getVersion() = getString("version") ?: ""

fun Bundle.putHTML(html: String) = apply {
    putString("HTML", html)
}

fun Bundle.getHTML() = getString("HTML") ?: ""

/**
 * Copies every extra of this bundle into an Intent that targets class T.
 */
inline fun <reified T> Bundle.toIntent(context: Context) = Intent(context, T::class.java).apply {
    putExtras(this@toIntent)
}
