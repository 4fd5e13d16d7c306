/*
 * Mutable builder: set both nodes, the points and the weight, then call assembly. Calling assembly
 * with a node still unset throws UninitializedPropertyAccessException.
 */
package pl.norririo.library.navigationRouterLibrary.navigationModel

/**
 * Collects the parts of a segment while a segment is being split, then builds it.
 */
class NavigationSegmentAssembler(private val id: Int) {
    lateinit var startNode: NavigationNode
    lateinit var endNode: NavigationNode
    val points = arrayListOf<NavigationPoint>()
    var weight = 0.0

    fun assembly(): NavigationSegment = NavigationSegment(id, startNode, endNode, points, weight)
}
