package pl.norririo.library.navigationEngine.foundRoute

import kotlinx.serialization.Serializable
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributes
import pl.norririo.library.navigationEngine.foundRoute.attributes.RouteAttributesSerializer
import pl.norririo.library.navigationEngine.foundRoute.trace.Trace
import pl.norririo.library.navigationEngine.foundRoute.trace.TraceSerializer
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.navigation.Navigation

/**
 * A class containing found route.
 * [trace] [Trace] of the found route.
 * [landmarks] List<[Landmark]> found landmarks on the route.
 * [attributes] route [RouteAttributes].
 */
@Serializable
data class FoundRoute(
    @Serializable(with = TraceSerializer::class) val trace: Trace,
    val landmarks: List<Landmark> = emptyList(),
    @Serializable(with=RouteAttributesSerializer::class)
    val attributes: RouteAttributes
){
	/**
	 * Checks that the trace of the found route is not empty.
	 */
    val isCorrect: Boolean
        get() = trace.isNotEmpty()

    /**
     * Only additionalPois become navigation landmarks; the landmarks stored on this route are not
     * passed on.
     */
    fun createNavigation(
		 additionalPois: List<Landmark>,
		 configuration: NavigationConfiguration
	): Navigation {
        // The trace is not checked here, so an empty trace, where isCorrect is false, is still
        // handed to Navigation; callers should check isCorrect first.
        return Navigation(
            routePoints = trace.points,
            pointsOnRoute = additionalPois,
	        configuration = configuration
        )
    }

}
