/*
 * Loads up to twenty recommended places from the repository and publishes them through read-only
 * LiveData. Loading runs in coroutines launched from the CoroutineScope that BaseWidgetModel
 * provides, and is triggered on every database-update emission or by an explicit load call.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget1

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.mvvm.architecture.widgetModel.BaseWidgetModel
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository

class Widget1Model(
    lifecycleOwner: LifecycleOwner,
    private val placeRepository: PlaceRepository
) : BaseWidgetModel(lifecycleOwner) {

    private val mutablePlacesLiveData = MutableLiveData<List<Place>>()
    /**
     * Exposed as read-only so that only this model posts values.
     */
    val placesLiveData: LiveData<List<Place>> = mutablePlacesLiveData

    init {
        // Reload the recommended places whenever the database is updated
        launch {
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                load()
            }
        }
    }

    fun load() {
        launch {
            // Restricts rows to the PLACE category, orders recommended items first and then by
            // weight, both descending, and caps the result at 20.
            val sqlBuilder = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.PLACE) }
                .withSimple()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(20)
            // postValue allows posting off the main thread; if several loads post before delivery,
            // observers see only the last list.
            mutablePlacesLiveData.postValue(placeRepository.getPlaces(sqlBuilder.buildSql()))
        }
    }

}
