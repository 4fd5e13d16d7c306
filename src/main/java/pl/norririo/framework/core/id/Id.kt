/*
 * Lets each kind of item have its own id type over one Int.
 */
package pl.norririo.framework.core.id

/**
 * Typed identifier of an item, wrapping the Int it has in the database.
 */
interface Id {
    val rawValue: Int
}
