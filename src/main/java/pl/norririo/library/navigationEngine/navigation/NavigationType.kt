/*
 * Wraps a raw travel-mode string; only this module can construct new values.
 */
package pl.norririo.library.navigationEngine.navigation

data class NavigationType internal constructor(val rawType: String)
