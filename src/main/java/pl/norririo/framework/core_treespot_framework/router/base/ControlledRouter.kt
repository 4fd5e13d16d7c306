/*
 * Callers build the router from either GPX segments or database ingredients. After that they hand
 * work to it through post and read back the segments it routes over.
 */
package pl.norririo.framework.core_treespot_framework.router.base

import pl.norririo.treespot.coretreespotbridge.router.NavigationRouter
import pl.norririo.treespot.coretreespotbridge.router.Router
import pl.norririo.treespot.coretreespotbridge.router.RouterIngredients
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

/**
 * The application's router, owned by the application and built by the router tasks: a basic
 * router from GPX segments or a navigation router from the database's route network. Work that
 * needs the router is posted to it and runs once a router exists.
 */
interface ControlledRouter {

    /**
     * False until the router's thread has started.
     */
    val isAlive: Boolean

    fun createBasicRouter(segments: List<RouteSegment>): Router

    fun createNavigationRouter(ingredients: RouterIngredients): NavigationRouter

    /**
     * The action receives the Router as its argument instead of returning a value, so any result
     * must be produced inside the callback.
     */
    fun post(action: (Router) -> Unit)

    fun getAllSegments(): List<RouteSegment>
}
