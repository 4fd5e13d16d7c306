/*
 * This class is open for subclassing and only supplies the Item instance that the inherited
 * convert fills.
 */
package pl.norririo.framework.guide.converters

import pl.norririo.framework.guide.entities.Item

/**
 * Converter for the [Item] entity.
 */
open class ItemConverter : AbstractItemConverter<Item>() {

    override fun createInstance(id: Int) = Item(id)
}
