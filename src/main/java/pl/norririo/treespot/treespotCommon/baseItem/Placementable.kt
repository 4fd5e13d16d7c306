/*
 * Three address parts, each a non-null string.
 */
package pl.norririo.treespot.treespotCommon.baseItem

/**
 * Postal address of an item.
 */
interface Placementable
{
	val address: String
	val postalCode: String
	val cityName: String
}
