/*
 * Implementations decide which fields count as identity, which leaves equals free to compare
 * content.
 */
package pl.norririo.library.baseEntity

/**
 * An item that lists can tell apart from another by its identity, whatever its content.
 */
interface IdentifiableEntity {
    fun equalsById(other: IdentifiableEntity): Boolean
}
