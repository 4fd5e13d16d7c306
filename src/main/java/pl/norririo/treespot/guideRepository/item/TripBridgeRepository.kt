/*
 * Adapts the generic item store to the trip repository: each query is built with ItemSqlBuilder,
 * run on the IO dispatcher, and each SimpleTrip row is turned into a Trip by toTrip. Single-trip
 * lookups and the max summary use the shared tripRepository, while list queries build a per-call
 * repository whose converter receives the caller's requestInterferer.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext

import kotlin.time.Duration.Companion.minutes

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.converters.SimpleTripConverter
import pl.norririo.framework.guide.entities.SimpleTrip
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.MaxClause
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.TripDataDescription
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

internal class TripBridgeRepository : TripRepository {

    /**
     * Shared by getTrip and getDataDescription; its plain SimpleTripConverter means no request
     * interferer is applied on those paths.
     */
    private val tripRepository = ItemRepository(SimpleTripConverter())

    override suspend fun getTrips(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier) -> Unit,
    ): List<Trip> = withContext(DispatcherProvider.IO) {
        // A new repository per call so the converter carries this request's interferer, which the
        // shared instance cannot take.
        ItemRepository(BridgeTripConverter(requestInterferer))
            .simpleGetAndConvertItems(sql)
            .mapNotNull { simpleTrip ->
                simpleTrip.toTrip()
            }
    }

    override suspend fun getTrip(
        id: ItemId
    ): Trip = withContext(DispatcherProvider.IO) {
        val sql = ItemSqlBuilder()
            .withSimple()
            .withTripAttributes()
            .filterById { idColumnName ->
                FilterOption.EQ(idColumnName, id.rawValue)
            }
            .buildSql()

        // Precondition: the id must exist; if no row matches, the null result reaches !! and a
        // NullPointerException is thrown.
        tripRepository.simpleGetAndConvertItem(
            sql
        )?.toTrip()!!
    }

    override suspend fun getTripsRelatedTo(
        itemId: ItemId
    ): List<Trip> {
        val sql = ItemSqlBuilder()
            .withSimple()
            .withTripAttributes()
            .filterTripsByObjectId { objectIdColumnName ->
                FilterOption.EQ(objectIdColumnName, itemId.rawValue)
            }
            .buildSql()

        // getTrips switches to the IO dispatcher itself, so this method needs no withContext of
        // its own.
        return getTrips(sql)
    }

    override suspend fun getDataDescription(): TripDataDescription = withContext(DispatcherProvider.IO) {
        val maxTripDistanceClause = MaxClause(
            "trip.distance"
        )
        val maxTripDurationClause = MaxClause(
            "trip.duration"
        )
        val sql = ItemSqlBuilder()
            .withMaxTripDistance(maxTripDistanceClause)
            .withMaxTripDuration(maxTripDurationClause)
            .buildSql()

        // The query selects only the two MAX aggregates, so the cursor holds a single row.
        val cursor = tripRepository.loader.simpleLoad(sql)!!

        try {
            // Positions on that row; for example a MAX distance of 12.5 becomes 12500 m and a MAX
            // duration of 90 becomes 90 minutes.
            cursor.moveToFirst()
            // Stored in kilometres, converted to meters
            val maxTripDistance = (1000L * cursor.getDouble(
                maxTripDistanceClause.getIndex(cursor)
            )).toLong().meters
            val maxTripDuration = cursor.getLong(
                maxTripDurationClause.getIndex(cursor)
            ).minutes

            TripDataDescription(
                maxDistance = maxTripDistance,
                maxDuration = maxTripDuration
            )
        } finally {
            // Runs even if reading a column throws, so the cursor is closed on every path.
            cursor.close()
        }
    }

    private fun SimpleTrip.toTrip(): Trip {
        // Multiplying by 1000 and then calling toLong truncates toward zero, so 3.2504 km gives
        // 3250 m rather than a rounded value. The difficulty integer is mapped through
        // TripDifficulty.fromInt.
        return Trip(
            id = ItemId(id),
            position = BaseLatLngAlt(
                latitude = latitude,
                longitude = longitude
            ),
            name = name,
            categoryId = categoryId,
            pictureId = photoId,
            // Stored in kilometres, converted to meters
            distance = (distance * 1000).toLong().meters,
            duration = duration,
            reversedDuration = reversed_duration,
            difficulty = TripDifficulty.fromInt(difficulty),
            customAttributes = customAttributes
        )
    }
}
