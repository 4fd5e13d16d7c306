/*
 * Converts a cursor row into a SimpleTrip through SimpleTripConverter. An optional creator block
 * then reads further values from that row into the trip's customAttributes.
 */
package pl.norririo.treespot.guideRepository.item

import android.database.Cursor
import pl.norririo.framework.guide.converters.SimpleTripConverter
import pl.norririo.framework.guide.entities.SimpleTrip
import pl.norririo.treespot.treespotCommon.attributes.interferer.CursorPrimitivesModifier
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class BridgeTripConverter(
    private val creator: (PrimitivesModifier.() -> Unit)?
) : SimpleTripConverter() {
    override fun createInstance(id: Int): SimpleTrip {
        return SimpleTrip(id)
    }

    /**
     * The base conversion runs first and its Int result is passed through as is. The creator, if
     * present, sees the already filled entity.
     */
    override fun convert(cursor: Cursor, entity: SimpleTrip): Int {
        return super.convert(cursor, entity).also {
            creator?.invoke(CursorPrimitivesModifier(cursor, entity.customAttributes))
        }
    }
}
