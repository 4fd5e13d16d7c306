/*
 * The entity WebViewBaseFragment loads by slug to read its content.
 */
package pl.norririo.framework.guide.entities

import pl.norririo.library.baseEntity.Entity

data class Page(
    override val id: Int,
    var content: String? = null,
    var images: String? = null,
    var name: String? = null,
    var slug: String? = null
) : Entity(id)
