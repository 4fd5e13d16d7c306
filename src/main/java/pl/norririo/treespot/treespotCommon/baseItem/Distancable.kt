package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.units.distance.Distance

/**
 * Use this interface for any class that has option to measure itself
 * relative to arbitrary place on the Earth
 * */
interface Distancable
{
	// Measured from some reference place chosen by the implementer.
	val distance: Distance
}
