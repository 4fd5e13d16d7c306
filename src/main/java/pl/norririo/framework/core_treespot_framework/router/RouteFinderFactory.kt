package pl.norririo.framework.core_treespot_framework.router

/**
 * The application's single route finder factory, shared through Koin by [pl.norririo.framework.core_treespot_framework.configuration.CoreTreespotModule].
 */
class RouteFinderFactory
