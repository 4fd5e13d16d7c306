package pl.norririo.framework.mall.entity

import java.util.Date
import pl.norririo.library.baseEntity.Entity

/**
 * A mall article (news or promotion), with the store it belongs to.
 */
data class Article(
    override val id: Int,
    var thumbId: Int = 0,
    var title: String = "",
    var content: String = "",
    var dateAdd: Date? = null,
    var datePublish: Date? = null,
    var dateExpire: Date? = null,
    var photoId: Int = 0,
    var storeId: Int = 0,
    var storeName: String = ""
) : Entity(id)
