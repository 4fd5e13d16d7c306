/*
 * Extensions that cast a value, print it with optional affixes, or return it unchanged.
 */
package pl.norririo.library.kotlinUtils

inline fun <reified T> Any.cast(): T = this as T

inline fun <reified T> Any?.optionalCast(): T? = this as? T

fun Any?.println() = println(this)

fun Any?.println(prefix: String = "", suffix: String = "") =
    "$prefix${this}$suffix".println()

fun <T> T.exhaustive(): T = this
