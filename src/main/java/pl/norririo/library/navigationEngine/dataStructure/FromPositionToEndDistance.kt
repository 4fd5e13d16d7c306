package pl.norririo.library.navigationEngine.dataStructure

import pl.norririo.library.units.distance.Distance

/**
 * Value of distance from position to route end point.
 * @property fromPositionToRouteStraightLineDistance distance from position to route line (vector distance)
 * @property distanceOnRoute distance along the route (vector distance)
 * @property wholeDistance sum of [distanceOnRoute] and [fromPositionToRouteStraightLineDistance] (vector distance)
 */
data class FromPositionToEndDistance(
	override val fromPositionToRouteStraightLineDistance: Distance,
	override val distanceOnRoute: Distance
) : FromRoutePointToPositionDistance {

	/**
	 * Computed once when the instance is built, so it is stored and never updated; copy() with new
	 * parts recomputes it. Example: 120 m on route plus 15 m off route gives 135 m.
	 */
	override val wholeDistance: Distance = distanceOnRoute + fromPositionToRouteStraightLineDistance
}
