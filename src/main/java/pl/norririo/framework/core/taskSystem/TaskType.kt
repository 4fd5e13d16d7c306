/*
 * SERVICE marks service commands; the other types describe the work a task does.
 */
package pl.norririo.framework.core.taskSystem

/**
 * What a task works on; observers use it to tell which of the running tasks concern them.
 */
enum class TaskType {
    DATABASE,
    OFFLINE_PHOTOS,
    OFFLINE_MULTIMEDIA,
    OFFLINE_MAP,
    MAP,
    MULTIMEDIA,
    LOADING_DATA,
    SERVICE
}
