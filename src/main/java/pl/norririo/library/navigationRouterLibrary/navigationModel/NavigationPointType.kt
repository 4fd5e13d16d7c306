/*
 * Tags each route point; NavigationRoute sets FINISH on the last point.
 */
package pl.norririo.library.navigationRouterLibrary.navigationModel

/**
 * CROSS marks a junction between two segments of a route and FINISH its end; other points are
 * NORMAL.
 */
enum class NavigationPointType {
    NORMAL,
    CROSS,
    FINISH
}
