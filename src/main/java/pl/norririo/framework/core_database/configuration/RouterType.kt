/*
 * Three ways to handle trips; NONE turns trip drawing off.
 */
package pl.norririo.framework.core_database.configuration

/**
 * How trips are drawn and clicked: from the route network segments, from GPX tracks, or not at all.
 */
enum class RouterType {
    NAVIGATION,
    GPX,
    NONE
}
