/*
 * PrimitivesReader plus one write operation, add, which takes any value under a string key.
 */
package pl.norririo.treespot.treespotCommon.attributes.interferer

import pl.norririo.treespot.treespotCommon.attributes.reader.PrimitivesReader

/**
 * Reads the attributes of one row and lets the caller add its own attributes next to them
 * */
interface PrimitivesModifier : PrimitivesReader
{
	fun add(key: String, value: Any)
}
