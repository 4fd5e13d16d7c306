/*
 * Wraps one sound command string in a data class compared by value.
 */
package pl.norririo.library.navigationViewLibrary.viewData

data class SoundEvent(
    val command: String
)
