/*
 * Bundles an Event with the extra data for its detail view: description, contact details,
 * categories, multimedia, related places, parameters and add and modify dates. The photo, name,
 * placement and event interfaces are implemented by delegating to the wrapped event, so those
 * values come from it. Two derived flags are copied from the event's date comparisons when the
 * object is built.
 */
package pl.norririo.treespot.guideCommon.event

import java.util.Date
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.item.Parametrized
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.baseItem.Dated
import pl.norririo.treespot.treespotCommon.baseItem.Detailed
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.Eventable
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Placementable
import pl.norririo.treespot.treespotCommon.baseItem.Www

data class EventDetail(
        val event: Event,
        val description: HtmlDescription,
        val isRecommended: Boolean,
        override val www: Www,
        override val email: EmailAddress,
        override val numbers: PhoneNumbers,
        val isFavourite: Boolean,
        val inCategories: List<Category.Child>,
        val multimedia: List<ItemMultimedia>,
        val relatedPlaces: List<Place>,
        override val dateAdd: Date?,
        override val dateModify: Date?,
        override val params: List<ParameterValue>
): Photographed by event, Named by event, Detailed, Placementable by event,
        Dated, Parametrized, Eventable by event{
    val isOneDayEvent: Boolean
    val isEventWithoutEnd: Boolean

    init {
        isOneDayEvent = event.isTheSameDay
        // Without an end means start and end coincide to the minute, so there is no separate end
        // time to show.
        isEventWithoutEnd = event.isTheSameDate
    }


}
