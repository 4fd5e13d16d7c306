/*
 * Drives a list screen of places. Modifiers are turned into SQL by the inbound handler, the
 * repository runs that SQL, and the outbound handler applies the current modifiers to the loaded
 * list before it is published as a result. Results are folded into a boxed view state. Every
 * modifier change also republishes the place category hierarchy paired with those modifiers, and
 * database update events rerun the load with the current modifiers.
 */
package pl.norririo.treespot.guideModel.place.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.github.alvezo.coroutineLocation.provider.getLastLocation
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.list.ListPositionableItemModifierHandler
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierHandler
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.viewModel.SqlItemListViewModel

class PlaceListViewModel(
    private val placeRepository: PlaceRepository,
    private val categoryRepository: CategoryRepository
) : SqlItemListViewModel<Place, ItemSqlBuilder>() {

    private val resultData = MutableLiveData<PlaceListViewResult>()
    private val silentResultData = MutableLiveData<PlaceListViewResult>()

    private val mutableStateData = MediatorLiveData<BoxedValue<PlaceListViewState>>()
    val stateData: LiveData<BoxedValue<PlaceListViewState>> = mutableStateData

    private val outHandler = ListPositionableItemModifierHandler<Place>()
    /**
     * For each handled modifier list, a fresh place-only builder is created and the resulting SQL
     * is handed to loadItemsAsync.
     */
    private val inHandler = SqlItemModifierHandler({ createNewSqlBuilder() }, { sql -> loadItemsAsync(sql) })

    private val mutableSelectedCategoriesData = MutableLiveData<CategoriesModifiers>()
    val selectedCategories : LiveData<CategoriesModifiers> = mutableSelectedCategoriesData

    override val defaultModifiers: List<ItemModifier> = listOf(
            ItemModifier.Sort.Weight(false)
    )

    init {
        // Each result is combined with the previous state by mapResultToViewState, and both result
        // sources feed the same mediator.
        mutableStateData.stateScanMap(PlaceListViewState(), resultData, ::mapResultToViewState)
        mutableStateData.stateScanMap(PlaceListViewState(), silentResultData, ::mapResultToViewState)
        // A coroutine is launched for each non-null emission, so the category lookup runs off the
        // caller. postValue is used because the value is set from inside that coroutine.
        itemModifierData.observeSkipNull(this) { modifiers ->
            launch {
                val hierarchy = categoryRepository.getCategories(CategoryType.PLACE)
                mutableSelectedCategoriesData.postValue(CategoriesModifiers(hierarchy, modifiers))
            }
        }
        // Reload with the current modifiers whenever the database is updated
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                loadWithModifiers(currentModifiers)
            }
        }
    }

    /**
     * Restricts rows to the PLACE category type and adds postal code and city to each selected
     * item.
     */
    override fun createNewSqlBuilder(): ItemSqlBuilder {
        return ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
                .withSimple()
                .withPostalCode()
                .withCity()
    }

    fun loadAll() {
        // Runs under the key "loadAll" via executeOnce, so the location lookup and initial load
        // are tied to that key.
        executeOnce("loadAll") {
            launch {
                val location = CoroutinePermissions.instance.getLastLocation()

                val modifier = ItemModifier.create(location)

                // The location-derived modifier, when create returns one, is placed ahead of the
                // weight sort. Without it, only the defaults apply.
                if (modifier != null) {
                    loadWithModifiers(listOf(modifier) + defaultModifiers)
                } else {
                    loadWithModifiers(defaultModifiers)
                }
            }

        }
    }

    override suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>) {
        inHandler.handle(modifiers)
    }

    override suspend fun loadItems(sql: RawSql) {
        val places = placeRepository.getPlaces(sql)
        // Uses the stored currentModifiers, not a list passed in, so list-level ordering matches
        // the last modifiers recorded by the base class.
        val list = outHandler.handle(currentModifiers, places)

        resultData.changeValue(PlaceListViewResult.PlacesLoaded(list))
    }

    /**
     * The reduction logic lives on each result type. This function only adapts toViewState to the
     * (state, result) shape that stateScanMap expects.
     */
    private fun mapResultToViewState(lastState: PlaceListViewState, result: PlaceListViewResult): PlaceListViewState {
        return result.toViewState(lastState)
    }
}
