package pl.norririo.framework.guide.repository.router

import pl.norririo.framework.core_database.converterSystem.Converter
import pl.norririo.framework.core_treespot_framework.repository.Repository
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.treespot.coretreespotbridge.router.node.RouteNode

/**
 * Nodes of the route network; the loads come from [Repository].
 */
class RouteNodeRepository(converter: Converter<RouteNode>) :
    Repository<RouteNode>(converter, TreespotDatabaseManager)
