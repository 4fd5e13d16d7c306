/*
 * Holds blocks aimed at a fragment: post() queues them until runAndClear() runs the queue once
 * against the fragment, after which post() runs blocks at once.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import androidx.fragment.app.Fragment

open class BaseFragmentTransmitter<F : Fragment>(
    var fragment: F?
) {
    val fragmentRunnables = mutableListOf<F.() -> Unit>()
    var methodExecuted = false

    // Runs the block now if the fragment is ready, otherwise queues it until runAndClear()
    inline fun <reified T : F> post(noinline block: T.() -> Unit): T? {
        val f = fragment
        if (f is T) {
            if (!methodExecuted) {
                fragmentRunnables.add(block as F.() -> Unit)
            } else {
                block(f)
            }
            return f
        }
        // A null fragment or one not of type T drops the block.
        return null
    }

    fun runAndClear() {
        fragment?.let { fragment ->
            fragmentRunnables.forEach { it.invoke(fragment) }
        }
        clear()
        // Set after the queue runs, so later posts execute immediately.
        methodExecuted = true
    }

    internal fun clear() {
        fragmentRunnables.clear()
    }

    fun clearAndDestroy() {
        fragmentRunnables.clear()
        fragment = null
    }
}
