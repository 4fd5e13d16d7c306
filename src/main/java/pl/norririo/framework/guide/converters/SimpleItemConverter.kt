/*
 * Reuses the multimedia converter's columns and reading unchanged and only creates the SimpleItem
 * instance.
 */
package pl.norririo.framework.guide.converters

import pl.norririo.framework.guide.entities.SimpleItem

/**
 * Converter for the [SimpleItem] entity.
 */
open class SimpleItemConverter : ItemMultimediaConverter<SimpleItem>() {

    override fun createInstance(id: Int) = SimpleItem(id)
}
