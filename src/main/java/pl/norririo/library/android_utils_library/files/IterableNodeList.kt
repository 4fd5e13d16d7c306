/*
 * Wraps a DOM NodeList as an Iterable of Node, so it works in for loops and collection functions.
 */
package pl.norririo.library.android_utils_library.files

import org.w3c.dom.Node
import org.w3c.dom.NodeList

/**
 * Each iterator starts again from the first node.
 */
class IterableNodeList(val nodeList: NodeList) : Iterable<Node> {

    override fun iterator(): Iterator<Node> = NodeIterator(nodeList)
}
