/*
 * A router holder shared between background tasks and callers. setRouter publishes a router and
 * drains the pending queue, and post either runs an action at once or queues it until a router
 * exists.
 */
package pl.norririo.framework.guide.router

import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.treespot.coretreespotbridge.router.NavigationRouter
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

/**
 * Holds the router the background tasks build. Actions posted before a router exists run once
 * one is set, in the order they were posted.
 */
class ControlledRouterImpl : ControlledRouter {

    private var router: Router? = null
    private val pending = mutableListOf<(Router) -> Unit>()

    override val isAlive: Boolean
        get() = router != null

    override fun createNavigationRouter(ingredients: RouterIngredients): NavigationRouter =
        setRouter(NavigationRouter(ingredients))

    override fun createBasicRouter(segments: List<RouteSegment>): Router =
        setRouter(Router(segments))

    override fun post(action: (Router) -> Unit) {
        // The check and the enqueue share one lock with setRouter. An action posted during
        // setRouter is therefore either queued before the drain or sees the new router, and is
        // never dropped.
        val current = synchronized(this) {
            if (router == null) pending.add(action)
            router
        }
        // The action runs outside the lock, so a slow action does not hold up other threads.
        current?.let(action)
    }

    override fun getAllSegments(): List<RouteSegment> = router?.allSegments.orEmpty()

    private fun <R : Router> setRouter(newRouter: R): R {
        val actions = synchronized(this) {
            router = newRouter
            // A copy is taken before clearing, so the actions run outside the lock over a list no
            // other thread changes.
            pending.toList().also { pending.clear() }
        }
        // Replacing a router reruns nothing; only actions queued while no router existed run here.
        actions.forEach { it(newRouter) }
        return newRouter
    }
}
