/*
 * Serves events by querying the item database on the IO dispatcher and mapping rows into Event and
 * EventDetail values. Lists come from the event converter alone. A detail runs one item-and-event
 * query through two converters and merges the results. It then adds categories, multimedia,
 * related places and parameters fetched from the injected repositories.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.converters.ItemConverter
import pl.norririo.framework.guide.converters.SimpleEventConverter
import pl.norririo.framework.guide.entities.Item
import pl.norririo.framework.guide.entities.SimpleEvent
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateAdd
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateModify
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

internal class EventBridgeRepository(
    internal val itemMultimediaRepository: ItemMultimediaRepository,
    internal val categoryRepository: CategoryRepository,
    internal val placeRepository: PlaceRepository,
    internal val paramsRepository: ParameterRepository,
) : EventRepository {

    /**
     * Reads event rows including start and end dates. It is used for event lists and for the date
     * half of a detail.
     */
    private val eventRepository = ItemRepository(SimpleEventConverter())

    /**
     * Reads the full item row, including description, www, email, phone and planner flag, for the
     * detail view.
     */
    internal val itemDetailRepository = ItemRepository(ItemConverter())

    override suspend fun getEventDetail(itemId: ItemId): EventDetail = withContext(
        DispatcherProvider.IO
    ) {
        // One select covers all item columns plus event attributes for the single id, so both
        // converters below can read the same query.
        val select = ItemSqlBuilder()
            .withAllForItem()
            .filterById { FilterOption.EQ(it, itemId.rawValue) }
            .withEventAttributes()
            .buildSql()

        // The !! throws when no row matches the id, so callers must pass the id of an existing
        // item.
        val item = itemDetailRepository.simpleGetAndConvertItem(
            select
        )!!

        // The same select is run again with the event converter only to obtain the dates. A
        // missing result or a null date makes the Item.toEvent below throw via checkNotNull.
        val event = item.toEvent(eventRepository.simpleGetAndConvertItem(select))

        EventDetail(
            event = event,
            description = HtmlDescription(item.description),
            isRecommended = item.recommended == 1,
            www = Www(item.www),
            email = EmailAddress(item.email),
            numbers = PhoneNumbers(listOf(item.phone)),
            isFavourite = item.isInPlanner,
            inCategories = categoryRepository.getCategoriesOf(event.id),
            multimedia = itemMultimediaRepository.get(event.id),
            relatedPlaces = placeRepository.getPlacesRelatedToEvent(itemId),
            dateAdd = item.dateAdd,
            dateModify = item.dateModify ?: item.dateAdd,
            params = paramsRepository.getValuesForItem(itemId),
        )
    }

    override suspend fun getEvents(sql: RawSql): List<Event> {
        return withContext(DispatcherProvider.IO) {
            // mapNotNull drops rows lacking a start or end date; for example, an event with only a
            // start date is left out of the list.
            eventRepository.simpleGetAndConvertItems(sql).mapNotNull {
                it.toEvent()
            }
        }
    }

    /**
     * Returns null unless both dates are present. The !! below rely on this check because
     * dateStart and dateEnd are re-read after the test.
     */
    private fun SimpleEvent.toEvent(): Event? {
        if (dateStart != null && dateEnd != null) {
            return Event(
                id = ItemId(id),
                position = BaseLatLngAlt(latitude, longitude),
                name = name,
                categoryId = categoryId,
                pictureId = photoId,
                startDate = dateStart!!,
                endDate = dateEnd!!,
                address = address,
                postalCode = postalCode,
                cityName = city,
            )
        }
        return null
    }

    /**
     * Takes identity, position and address from the detail item but dates from the separately
     * converted SimpleEvent. It throws IllegalStateException if that event is null or lacks either
     * date.
     */
    private fun Item.toEvent(dates: SimpleEvent?): Event {
        return Event(
            id = ItemId(id),
            position = BaseLatLngAlt(latitude, longitude),
            name = name,
            categoryId = categoryId,
            pictureId = photoId,
            startDate = checkNotNull(dates?.dateStart),
            endDate = checkNotNull(dates?.dateEnd),
            address = address,
            postalCode = postalCode,
            cityName = city,
        )
    }
}
