/*
 * Single-use holder for events: the first getObject caller receives the value, and peekObject lets
 * others look without taking it.
 */
package pl.norririo.library.lifecycledObject

/**
 * Hands out the object once: the first getObject call drops the reference, so later calls
 * return null.
 */
class ClearLifecycledObject<T>(
    private var dataObject: T?
) : LifecycledObject<T> {

    override fun getObject(): T? {
        val temp = dataObject
        dataObject = null
        return temp
    }

    override fun peekObject(): T? {
        return dataObject
    }
}
