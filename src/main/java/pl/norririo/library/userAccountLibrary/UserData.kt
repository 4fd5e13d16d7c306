/*
 * Holds a user's token and can write itself out as a string.
 */
package pl.norririo.library.userAccountLibrary

/**
 * Data of a signed-in user; stored as its string representation.
 */
interface UserData {
    val token: String

    fun toStringRepresentation(): String
}
