/*
 * Fragment base class that requires a layout id but leaves inflating it to subclasses.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

/**
 * Base of fragments whose view is built from [layoutId] by the subclass itself (the map fragments
 * inflate it into their map layout).
 */
abstract class AbstractPostFragment : CoroutineScopeFragment() {
    abstract val layoutId: Int
}
