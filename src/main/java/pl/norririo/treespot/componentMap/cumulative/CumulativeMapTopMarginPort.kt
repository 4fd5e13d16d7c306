/*
 * Single-method callback contract for reporting a changed top margin value.
 */
package pl.norririo.treespot.componentMap.cumulative

interface CumulativeMapTopMarginPort {

    fun topMarginChanged(margin: Int)
}
