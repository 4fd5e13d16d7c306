/*
 * Converts a database cursor row into a SimpleItem through the framework's base converter. It then
 * lets an optional creator block read extra values from the same row into the item's
 * customAttributes.
 */
package pl.norririo.treespot.guideRepository.item

import android.database.Cursor
import pl.norririo.framework.guide.converters.AbstractSimpleItemConverter
import pl.norririo.framework.guide.entities.SimpleItem
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

internal class BridgeItemConverter(
    private val creator: (PrimitivesModifier.() -> Unit)?
) : AbstractSimpleItemConverter<SimpleItem>() {
    override fun createInstance(id: Int): SimpleItem {
        return SimpleItem(id)
    }

    /**
     * The creator runs only after super.convert has filled the entity, and the base result is
     * returned unchanged. With a null creator this is plain base conversion.
     */
    override fun convert(cursor: Cursor, entity: SimpleItem): Int {
        return super.convert(cursor, entity).also {
            creator?.invoke(CursorPrimitivesModifier(cursor, entity.customAttributes))
        }
    }

}
