/*
 * Kinds of route node; ERROR is the only one declared.
 */
package pl.norririo.treespot.coretreespotbridge.router.node

enum class RouteNodeType {
    ERROR
}
