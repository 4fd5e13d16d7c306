package pl.norririo.library.navigationEngine.error

/**
 * Thrown when a position is measured against a route that has no points to snap to.
 */
class RouteWasEmptyException : IllegalStateException("Route was empty")
