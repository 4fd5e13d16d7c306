/*
 * Declares a suspending fetch of one item's parameter values.
 */
package pl.norririo.treespot.guideCommon.parameter

import pl.norririo.treespot.guideCommon.item.ItemId

interface ParameterRepository {
    suspend fun getValuesForItem(itemId: ItemId): List<ParameterValue>
}
