package pl.norririo.framework.mall.entity.wardrobe

import pl.norririo.library.baseEntity.Entity

/**
 * A collection of the user's changing room.
 */
data class WardrobeCollection(
    override val id: Int,
    var name: String = ""
) : Entity(id)
