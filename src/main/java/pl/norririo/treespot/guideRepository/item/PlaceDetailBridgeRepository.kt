/*
 * Builds the full detail of one place by running a single item query through the legacy
 * ItemRepository and mapping the resulting Item into PlaceDetail. The category, multimedia, trip
 * and parameter fields are then filled with one call each to the injected repositories. These
 * calls run one after another, in argument order, inside the IO dispatcher that getPlaceDetail
 * switches to. Item.toPlace supplies the list-level Place part of the detail.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.converters.ItemConverter
import pl.norririo.framework.guide.entities.Item
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateAdd
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateModify
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * Bridge adapter that loads a place's detail through the legacy item repository and completes it
 * with the categories, multimedia, related trips and parameters of the new repositories.
 */
class PlaceDetailBridgeRepository(
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val categoryRepository: CategoryRepository,
    private val tripRepository: TripRepository,
    private val parameterRepository: ParameterRepository,
) : PlaceDetailRepository {

    /**
     * Created per instance rather than passed in, with its own ItemConverter, so it cannot be
     * replaced through the constructor.
     */
    private val itemRepository: ItemRepository<Item> = ItemRepository(ItemConverter())

    /**
     * Throws when no item has the id, as the trip detail does.
     */
    override suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail = withContext(DispatcherProvider.IO) {
        // Selects every item column plus the planner flag that becomes isFavourite, limited to the
        // row whose id equals itemId.rawValue.
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .withIsInPlanner()
            .filterById { FilterOption.EQ(it, itemId.rawValue) }
            .buildSql()
        // When the query yields no item, the !! throws NullPointerException out of getPlaceDetail,
        // and none of the repository lookups below run.
        val item = itemRepository.simpleGetAndConvertItem(sql)!!

        // recommended is an int, so only the value 1 counts as recommended. A blank phone gives an
        // empty PhoneNumbers list. A null dateModify falls back to dateAdd, so a never-edited item
        // reports its creation date for both.
        PlaceDetail(
            place = item.toPlace(),
            description = HtmlDescription(item.description),
            isRecommended = item.recommended == 1,
            www = Www(item.www),
            email = EmailAddress(item.email),
            numbers = PhoneNumbers(listOf(item.phone).filter { it.isNotBlank() }),
            parentId = ItemId(item.parentId),
            isFavourite = item.isInPlanner,
            inCategories = categoryRepository.getCategoriesOf(itemId),
            multimedia = itemMultimediaRepository.get(itemId),
            relatedTrips = tripRepository.getTripsRelatedTo(itemId),
            dateAdd = item.dateAdd,
            dateModify = item.dateModify ?: item.dateAdd,
            params = parameterRepository.getValuesForItem(itemId),
        )
    }

    /**
     * Copies the list-level fields into Place; latitude and longitude go into BaseLatLngAlt
     * without an altitude argument.
     */
    private fun Item.toPlace() = Place(
        id = ItemId(id),
        position = BaseLatLngAlt(latitude, longitude),
        name = name,
        categoryId = categoryId,
        pictureId = photoId,
        address = address,
        postalCode = postalCode,
        cityName = city,
        customAttributes = customAttributes,
    )
}
