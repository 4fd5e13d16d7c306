/*
 * An article category with its parent id and its icon and bg_image strings.
 */
package pl.norririo.framework.mall.entity

import pl.norririo.library.baseEntity.Entity

data class ArticleCategory(
    override val id: Int,
    var parentId: Int = 0,
    var icon: String = "",
    var bg_image: String = "",
    var name: String = ""
) : Entity(id)
