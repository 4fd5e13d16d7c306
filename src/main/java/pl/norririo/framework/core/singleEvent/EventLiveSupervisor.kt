/*
 * Wraps a one-time value so it is consumed by the first reader only.
 */
package pl.norririo.framework.core.singleEvent

/**
 * Holds a value that is handed out once: the first read of event returns it, later reads null.
 */
class EventLiveSupervisor<T>(private var content: T?) {

    val event: T?
        get() = content.also { content = null }
}
