package pl.norririo.framework.mall.entity.wardrobe

import pl.norririo.library.baseEntity.Entity

/**
 * A piece of clothing the user keeps in the changing room, with the store it comes from.
 */
data class WardrobeItem(
    override val id: Int,
    var name: String = "",
    var photoName: String = "",
    var price: Double = 0.0,
    var storeId: Int = 0,
    var collectionId: Int = 0
) : Entity(id)
