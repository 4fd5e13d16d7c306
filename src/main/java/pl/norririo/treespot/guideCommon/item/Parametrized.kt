/*
 * Exposes the list of parameter values an item holds.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.guideCommon.parameter.ParameterValue

interface Parametrized {
    val params: List<ParameterValue>
}
