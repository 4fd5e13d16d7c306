package pl.norririo.library.navigationEngine.dataStructure

import pl.norririo.library.units.distance.Distance

/**
 * Value of distance from position to route start point.
 * @property fromPositionToRouteStraightLineDistance distance from position to route line (vector distance)
 * @property distanceOnRoute distance from route start point to route line point (vector distance)
 * @property wholeDistance distance from route start point to position on trace (vector distance)
 */
data class FromStartToPositionDistance(
	override val fromPositionToRouteStraightLineDistance: Distance,
	override val distanceOnRoute: Distance
) : FromRoutePointToPositionDistance {
	/**
	 * Stored at construction from the two parts above, so it always equals their sum for this
	 * instance. Example: 300 m from start along route plus 8 m off route gives 308 m.
	 */
	override val wholeDistance: Distance = distanceOnRoute + fromPositionToRouteStraightLineDistance
}
