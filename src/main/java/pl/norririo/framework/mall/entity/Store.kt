/*
 * A mall store with contact fields, a level, flags and opening hours per day. The companion holds
 * one default schedule for the whole process.
 */
package pl.norririo.framework.mall.entity

import pl.norririo.library.baseEntity.Entity

/**
 * A store of the mall; [StoreConverter][pl.norririo.framework.mall.converter.StoreConverter]
 * fills the fields its query selects and leaves the others at their defaults.
 */
data class Store(
    override val id: Int,
    var thumbId: Int = 0,
    var address: String? = null,
    var level: Int = 0,
    var code: String? = null,
    var email: String? = null,
    var www: String? = null,
    var phone: String? = null,
    var logo: String? = null,
    var hasPromotions: Boolean = false,
    var name: String? = null,
    var description: String? = null,
    var sundayOpened: Boolean = false,
    var photoId: Int = 0,
    var openTime: List<StoreOpenTime> = listOf()
) : Entity(id) {

    /**
     * Being in the companion, this value is shared by all Store instances, and changing it affects
     * every later reader.
     */
    companion object {
        /**
         * Opening hours given to a store whose own hours are all empty; null keeps them empty.
         */
        var defaultOpenTime: List<StoreOpenTime>? = null
    }
}
