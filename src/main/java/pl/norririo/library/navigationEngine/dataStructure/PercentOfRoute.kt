/*
 * Wraps a route percentage as a Double, ordered and subtracted through that Double value.
 */
package pl.norririo.library.navigationEngine.dataStructure

data class PercentOfRoute(val value: Double) : Comparable<PercentOfRoute> {

	override fun compareTo(other: PercentOfRoute): Int {
		return value.compareTo(other.value)
	}

	/**
	 * The result is not clamped, so 30 minus 50 gives -20.
	 */
	operator fun minus(percentOfRoute: PercentOfRoute): PercentOfRoute = PercentOfRoute(this.value - percentOfRoute.value)
}
