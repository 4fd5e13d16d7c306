/*
 * Node roles in a route search; START and FINISH mark the two ends.
 */
package pl.norririo.library.navigationRouterLibrary.navigationModel

/**
 * Role of a node in a route search; ERROR is the state of a node no search has touched yet.
 */
enum class NodeType {
    START,
    FINISH,
    NORMAL,
    ERROR
}
