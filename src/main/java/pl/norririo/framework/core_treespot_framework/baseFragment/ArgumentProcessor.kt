/*
 * Collects bindings from fragment arguments to callbacks, then runs them together. Each add call
 * checks its key once, when it is added, and queues a closure that reads the value only when
 * process runs. The connections function is only a scope in which to write the add calls.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

/**
 * Hands the values found in [arguments] to the callbacks connected to their keys; a key missing
 * from the arguments calls nothing. Every callback also gets [savedInstanceState].
 */
class ArgumentProcessor(
    private val savedInstanceState: Bundle?,
    private val arguments: Bundle
) {

    /**
     * Closures kept in the order they were added. process never clears this list, so calling
     * process a second time runs every callback again.
     */
    private val connections = mutableListOf<() -> Unit>()

    fun connections(builder: ArgumentProcessor.() -> Unit) {
        builder()
    }

    fun addIntConnection(connection: Pair<String, (Int, Bundle?) -> Unit>) = addConnection(connection.first) {
        connection.second(arguments.getInt(connection.first), savedInstanceState)
    }

    fun addCategoryTypeConnection(connection: Pair<String, (CategoryType, Bundle?) -> Unit>) = addConnection(connection.first) {
        // The value is read as a String and converted with CategoryType.fromString; a null value
        // under the key is passed on as an empty string.
        connection.second(CategoryType.fromString(arguments.getString(connection.first).orEmpty()), savedInstanceState)
    }

    fun addIdListConnection(connection: Pair<String, (List<Int>, Bundle?) -> Unit>) = addConnection(connection.first) {
        connection.second(arguments.getIntegerArrayList(connection.first).orEmpty(), savedInstanceState)
    }

    fun addMultimediaConnection(connection: Pair<String, (Multimedia, Bundle?) -> Unit>) = addConnection(connection.first) {
        // A key whose value is null or is not a Multimedia skips the callback, while the other
        // connections always make their call.
        arguments.getParcelable<Multimedia>(connection.first)?.let { connection.second(it, savedInstanceState) }
    }

    /**
     * Calls the connected callbacks in the order they were added.
     */
    fun process() {
        connections.forEach { it() }
    }

    private fun addConnection(key: String, call: () -> Unit) {
        // The key is checked now, so it must already be in arguments when its connection is added.
        if (arguments.containsKey(key)) connections += call
    }
}
