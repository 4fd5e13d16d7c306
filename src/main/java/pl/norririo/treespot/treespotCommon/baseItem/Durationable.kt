package pl.norririo.treespot.treespotCommon.baseItem

import kotlin.time.Duration

/**
 * As [Distancable] this interface implements attribute
 * that will contain any `duration` parameter from db model
 * */
interface Durationable
{
	// Shown through toStringMinute in loadItemDuration.
	val duration: Duration
}
