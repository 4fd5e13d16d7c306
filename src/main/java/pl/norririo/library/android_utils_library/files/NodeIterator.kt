/*
 * Walks a DOM NodeList by index from zero and throws NoSuchElementException past the end. The list
 * length is re-read on each hasNext call.
 */
package pl.norririo.library.android_utils_library.files

import org.w3c.dom.Node
import org.w3c.dom.NodeList

class NodeIterator(val nodeList: NodeList) : Iterator<Node> {
    override fun hasNext(): Boolean {
        return index < nodeList.length
    }

    override fun next(): Node {
        if (!hasNext()) throw NoSuchElementException()
        return nodeList.item(index++)
    }

    protected var index = 0

}
