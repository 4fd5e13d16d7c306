/*
 * Declares synchronous access to parameter definitions keyed by their id.
 */
package pl.norririo.treespot.guideCommon.parameter

/**
 * Parameter definitions by id.
 */
interface ParameterStorage {
    fun getParameters(): Map<Int, Parameter>
}
