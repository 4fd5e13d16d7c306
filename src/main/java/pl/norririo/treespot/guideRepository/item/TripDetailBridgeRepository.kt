/*
 * Implements TripDetailRepository on top of the legacy item, multimedia and router repositories,
 * running each query on the IO dispatcher. getTripDetail loads the legacy Trip row by id and
 * converts it to the guideCommon Trip. It then gathers image multimedia, places, item multimedia,
 * styled segments and parameter values, and packs them into one TripDetail. Photo URLs use the
 * size from TreespotApplication settings, read at conversion time. getTraceStyle separately reads
 * the first stored segment style for a trip from the router repository.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.framework.guide.converters.TripConverter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.guide.entities.SimpleTrip
import pl.norririo.framework.guide.entities.Trip
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateAdd
import pl.norririo.framework.guide.entities.abstractEntities.extensionValues.dateModify
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.guide.repository.router.RouteSegmentRepository
import pl.norririo.framework.core_database.types.MultimediaType
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.sqlBuilder.MultimediaSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * Bridge adapter that allows legacy infrastructure project to load trip details
 * using the new [TripDetailRepository] interface.
 *
 * This class wraps existing legacy loading utilities and converts them
 * into the clean architecture [TripDetail] representation.
 */
class TripDetailBridgeRepository(
    private val placeRepository: PlaceRepository,
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val styledSegmentsRepository: StyledSegmentsRepository,
    private val paramRepository: ParameterRepository,
) : TripDetailRepository {

    /**
     * Legacy repository built with a TripConverter. It is used both to load and convert the trip
     * row and, through its mainRepository, to reach the multimedia loader.
     */
    private val tripDetailRepository: ItemRepository<Trip> =
        ItemRepository(TripConverter())

    /**
     * Loads complete details of a trip from the local trip repository.
     *
     * @param id The trip identifier.
     * @param placesSql SQL query used to load places.
     * @param placesRequestInterferer Allows modifications of
     *        places query.
     *
     * @return Detailed trip representation.
     */
    override suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql,
        placesRequestInterferer: (PrimitivesModifier) -> Unit,
    ): TripDetail = withContext(DispatcherProvider.IO) {

        // Load the trip entity.
        val trip = loadLegacyTrip(id)

        // Convert legacy trip model to clean architecture model.
        val tripRepo = toTrip(trip)

        // Load trip photos.
        val photoWithDescriptions = loadMultimedias(id)

        // Places are not filtered by the trip id here. Which places are returned depends entirely
        // on the caller's placesSql and on what the interferer changes in the query.
        val places = placeRepository.getPlaces(
            placesSql,
            placesRequestInterferer,
        )

        // Whatever itemMultimediaRepository returns for this id is passed as the parameters
        // argument of TripDetail.
        val parameters = itemMultimediaRepository.get(id)

        // Segments are selected by a single ItemModifier.Id for this trip, so only segments
        // matching that id are returned with their attributes.
        val styledSegments = styledSegmentsRepository
            .getSegmentsWithAttributes(
                listOf(ItemModifier.Id(id))
            )

        // Uses the id of the converted trip, which comes from the loaded row's id rather than
        // directly from the requested id.
        val parameterValues = paramRepository.getValuesForItem(tripRepo.id)

        // The argument order must follow the TripDetail constructor. The modification date falls
        // back to the add date, so a trip that was never modified reports its creation date for
        // both.
        return@withContext TripDetail(
            tripRepo,
            HtmlDescription(trip.description),
            styledSegments,
            photoWithDescriptions,
            places,
            parameters,
            trip.isInPlanner,
            trip.dateAdd,
            trip.dateModify ?: trip.dateAdd,
            parameterValues,
        )
    }

    /**
     * Loads trip style data from legacy router repository.
     *
     * @param id Trip identifier.
     */
    override suspend fun getTraceStyle(id: ItemId): SegmentStyle? =
        withContext(DispatcherProvider.IO) {

            // A new RouteSegmentRepository is created on every call. The loaded style map's values
            // are lists, and only the first element of the first value is used. The result is null
            // when the map is empty, when its first list is empty, or when that segment has no
            // style.
            RouteSegmentRepository(RouteSegmentConverter())
                .loadTripSegmentStyle(id.rawValue)
                .values.firstOrNull()
                ?.firstOrNull()
                ?.segmentStyle
        }

    /**
     * Loads trip multimedia items.
     */
    private fun loadMultimedias(tripId: ItemId): List<PhotoWithDescription> {
        // Selects item id, author, type and title columns, and keeps only rows whose type equals
        // MultimediaType.IMAGE. Other multimedia types never reach the photo list.
        val multimediaSql = MultimediaSqlBuilder()
            .withItemId()
            .withAuthor()
            .withType()
            .withTitle()
            .filterByType { type ->
                FilterOption.EQ(
                    value1 = type,
                    value2 = MultimediaType.IMAGE,
                )
            }

        // The legacy multimedia loader combines the builder above with the trip's raw id to
        // restrict rows to this trip.
        val multimedias =
            tripDetailRepository.mainRepository.multimediaRepository
                .simpleLoadMultimedias(
                    itemId = tripId.rawValue,
                    sql = multimediaSql,
                )

        // Convert multimedia models to PhotoWithDescription pairs.
        return multimedias.toPhotos()
    }

    /**
     * Converts multimedia list to photo descriptions.
     */
    private fun List<Multimedia>.toPhotos(): List<PhotoWithDescription> =
        map { multimedia: Multimedia ->
            PhotoWithDescription(
                photo = Photo.Url(
                    multimedia.getUrl(
                        size = TreespotApplication
                            .settings.photoSize
                    )
                ),
                description = PhotoDescription(
                    author = multimedia.author,
                    title = multimedia.title,
                ),
            )
        }

    /**
     * Throws a NullPointerException, via the non-null assertion below, when no trip row matches
     * the id. getTripDetail therefore fails instead of returning a partial result.
     */
    private fun loadLegacyTrip(id: ItemId): Trip {
        // Selects all item columns plus trip-specific attributes and the planner flag, filtered to
        // rows whose id equals id.rawValue.
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .withTripAttributes()
            .withIsInPlanner()
            .filterById { FilterOption.EQ(it, id.rawValue) }
            .buildSql()
        // simpleGetAndConvertItem returns a nullable Trip. The assertion makes a missing row an
        // exception at this point.
        return tripDetailRepository.simpleGetAndConvertItem(sql)!!
    }

    /**
     * Converts legacy trip entity to clean architecture trip model.
     */
    private fun toTrip(trip: Trip): pl.norririo.treespot.guideCommon.trip.Trip =
        pl.norririo.treespot.guideCommon.trip.Trip(
            id = ItemId(trip.id),
            position = BaseLatLngAlt(
                trip.latitude,
                trip.longitude
            ),
            name = trip.name,
            categoryId = trip.categoryId,
            pictureId = trip.photoId,
            distance = (trip.distance * 1000).toLong().meters,
            duration = trip.duration,
            reversedDuration = trip.reversed_duration,
            difficulty = TripDifficulty.fromInt(trip.difficulty),
            customAttributes = trip.customAttributes,
        )

    /**
     * Mirrors the Trip conversion field for field for a SimpleTrip. Distance is multiplied by 1000
     * and truncated to whole meters, treating the source value as kilometres. For example, 12.3456
     * becomes 12345.6, then 12345 meters. Difficulty is mapped from its integer code by
     * TripDifficulty.fromInt.
     */
    private fun toTrip(trip: SimpleTrip): pl.norririo.treespot.guideCommon.trip.Trip =
        pl.norririo.treespot.guideCommon.trip.Trip(
            id = pl.norririo.treespot.guideCommon.item.ItemId(trip.id),
            position = BaseLatLngAlt(
                trip.latitude,
                trip.longitude
            ),
            name = trip.name,
            categoryId = trip.categoryId,
            pictureId = trip.photoId,
            distance = (trip.distance * 1000).toLong().meters,
            duration = trip.duration,
            reversedDuration = trip.reversed_duration,
            difficulty = TripDifficulty.fromInt(trip.difficulty),
            customAttributes = trip.customAttributes,
        )
}
