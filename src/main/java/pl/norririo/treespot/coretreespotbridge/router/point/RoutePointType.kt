/*
 * Kinds of route point; NORMAL is the only one declared.
 */
package pl.norririo.treespot.coretreespotbridge.router.point

enum class RoutePointType {
    NORMAL
}
