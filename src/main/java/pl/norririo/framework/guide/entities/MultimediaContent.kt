package pl.norririo.framework.guide.entities

import pl.norririo.library.baseEntity.Entity

/**
 * Text content of a multimedia entry; id is the multimedia id.
 */
data class MultimediaContent(
    override val id: Int,
    var content: String? = null
) : Entity(id)
