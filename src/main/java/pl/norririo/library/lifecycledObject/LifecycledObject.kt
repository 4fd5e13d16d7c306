/*
 * Lets holders differ in how getObject consumes the object, behind one interface.
 */
package pl.norririo.library.lifecycledObject

/**
 * Wraps an object whose delivery is limited: getObject hands it out and may use it up, while
 * peekObject only looks at it.
 */
interface LifecycledObject<T> {

    fun getObject(): T?

    fun peekObject(): T?
}
