/*
 * Loads trip items from the database and turns them into view state, one-shot view effects and
 * category selections. Load requests pass their modifiers to inHandler, which is built with this
 * class's SQL builder factory and async loader. loadItems fetches trips, passes them through
 * outHandler with the current modifiers and posts a TripsLoaded result. That result is folded into
 * stateData starting from a fresh TripListViewState. Any change in modifiers republishes the trip
 * categories, and every database update triggers a reload with the current modifiers.
 */
package pl.norririo.treespot.guideModel.trip.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.mvvm.architecture.liveData.state.stateSilentScanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel
import pl.norririo.treespot.guideModel.place.list.CategoriesModifiers
import pl.norririo.treespot.savedTripsRepository.routeInformation.RouteInformationRepository

class TripListViewModel(
    private val tripRepository: TripRepository,
    private val categoryRepository: CategoryRepository,
    private val routeInformationRepository: RouteInformationRepository,
) : SqlItemListViewModel<Trip, ItemSqlBuilder>() {

    /**
     * Receives the modifier list in executeLoadWithModifiers, along with the builder factory and
     * the async loader passed in here.
     */
    private val inHandler = SqlItemModifierHandler(::createNewSqlBuilder, ::loadItemsAsync)

    /**
     * Applies currentModifiers to the trips fetched in loadItems before they are posted.
     */
    private val outHandler = ListPositionableItemModifierHandler<Trip>()

    /**
     * Ascending weight sort that loadAll always adds after the optional location-derived modifier.
     */
    override val defaultModifiers: List<ItemModifier> = listOf(
        ItemModifier.Sort.Weight(
            asc = true
        )
    )

    private val resultData: MutableLiveData<TripListViewResult> = MutableLiveData()
    private val silentResultData: MutableLiveData<TripListViewResult> = MutableLiveData()

    private val mutableViewEffect: MutableLiveData<LifecycledObject<TripListViewEffect>> =
        MutableLiveData()

    val viewEffect: LiveData<LifecycledObject<TripListViewEffect>> = mutableViewEffect

    private val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers>()

    val selectedCategories: LiveData<CategoriesModifiers> = mutableSelectedCategoriesData

    /**
     * Each posted result is passed to mapResultToViewState together with the previous state, so
     * the state builds up across results instead of being replaced.
     */
    private val mutableStateData: MediatorLiveData<BoxedValue<TripListViewState>> =
        MediatorLiveData<BoxedValue<TripListViewState>>().apply {
            stateScanMap(
                initialValue = TripListViewState(),
                source = resultData,
                ::mapResultToViewState,
            )

            stateSilentScanMap(
                initialValue = TripListViewState(),
                source = silentResultData,
                function = ::mapResultToViewState,
            )
        }

    val stateData: LiveData<BoxedValue<TripListViewState>> = mutableStateData

    init {
        // Null modifier emissions are skipped; each non-null set republishes the trip categories
        // together with the selected modifiers.
        itemModifierData.observeSkipNull(this) { modifiers ->
            launch {
                mutableSelectedCategoriesData.postValue(
                    CategoriesModifiers(
                        categoryRepository.getCategories(CategoryType.TRIP),
                        modifiers
                    )
                )
            }
        }

        // Reload the trips whenever the database gets updated
        launch {
            // The collector stays active inside this launched coroutine, and each emission reloads
            // with currentModifiers so the active filters and sorts are kept.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                loadWithModifiers(currentModifiers)
            }
        }
    }

    fun loadAll(position: LatLngAlt?) {
        executeOnce("tripsLoading") {
            launch {
                // A null result from ItemModifier.create is dropped by filterNotNull. For example,
                // with a non-null modifier and a non-null position the list becomes [location
                // modifier, Weight(asc), UserLocation(position)]; with a null modifier and a null
                // position it is only [Weight(asc)].
                val modifiers = mutableListOf<ItemModifier?>(
                    ItemModifier.create(CoroutinePermissions.instance.getLastLocation())
                ).filterNotNull().toMutableList()

                modifiers.addAll(defaultModifiers)

                if (position != null) {
                    modifiers.add(ItemModifier.Sort.UserLocation(position))
                }

                loadWithModifiers(modifiers)
            }
        }
    }

    /**
     * Reached through the SQL handler; the sql argument chooses the rows, while outHandler
     * reshapes the list using currentModifiers rather than the query.
     */
    override suspend fun loadItems(sql: RawSql) {
        val places = tripRepository.getTrips(sql)

        // postValue is used because this may run off the main thread; only the latest posted value
        // is guaranteed to reach observers.
        resultData.postValue(
            TripListViewResult.TripsLoaded(
                places = outHandler.handle(currentModifiers, places)
            )
        )
    }

    /**
     * Returns a new builder on every call that is restricted to TRIP-type items, so the
     * restriction applies to every SQL query built from it.
     */
    override fun createNewSqlBuilder() = ItemSqlBuilder()
        .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
        .withSimple()
        .withTripAttributes()

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    private fun mapResultToViewState(
        lastState: TripListViewState,
        result: TripListViewResult
    ): TripListViewState = result.toViewState(lastState)

    /**
     * Loads the route information for the item first, then posts it as a one-shot OpenDetail event
     * wrapped in LifecycledObject.
     */
    fun openTripDetail(itemId: ItemId) {
        launch {
            val routeInformation = routeInformationRepository.loadTripFromTreespot(itemId)
            mutableViewEffect.postEvent(TripListViewEffect.OpenDetail(routeInformation))
        }
    }
}
