/*
 * A store category with its parent id, logo, background id, sequence number and sprite codes.
 */
package pl.norririo.framework.mall.entity

import pl.norririo.library.baseEntity.Entity

data class StoreCategory(
    override val id: Int,
    var title: String? = null,
    var parentId: Int = 0,
    var background_id: Int = 0,
    var logo: String? = null,
    var sequence: Int = 0,
    var spriteCodes: String = ""
) : Entity(id)
