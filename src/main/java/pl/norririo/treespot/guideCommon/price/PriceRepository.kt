/*
 * Suspending reads of an item's price groups, a single group by its own id, the entries inside a
 * group, and price information.
 */
package pl.norririo.treespot.guideCommon.price

import pl.norririo.treespot.guideCommon.item.ItemId

interface PriceRepository {
    suspend fun getPriceGroups(id: ItemId): List<PriceGroup>
    suspend fun getPriceGroup(id: PriceGroupId): PriceGroup
    suspend fun getPriceListItems(id: ItemId, groupId: PriceGroupId): List<PriceListItem>
    suspend fun getPriceInfo(id: ItemId): List<PriceInfo>
}
