/*
 * Loads recommended trips from the database and publishes them through read-only LiveData. The
 * init block subscribes to database update events and calls load on each one, and callers may also
 * call load directly. Each load runs in its own coroutine started with launch and posts its result
 * with postValue.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget2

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
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class Widget2Model(lifecycleOwner: LifecycleOwner, private val tripRepository: TripRepository) :
    BaseWidgetModel(lifecycleOwner) {

    private val mutableTripsLiveData = MutableLiveData<List<Trip>>()
    /**
     * The same object is exposed as LiveData, so observers such as Widget2 can read values but
     * cannot set them.
     */
    val tripsLiveData = mutableTripsLiveData as LiveData<List<Trip>>

    init {
        // Reload the trips every time the database reports an update
        launch {
            // collect keeps this coroutine suspended on the flow for as long as it emits, and each
            // update starts a separate load.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                load()
            }
        }
    }

    fun load() {
        launch {
            // The query selects trip-category items with simple data and trip attributes, sorts
            // recommended items first and then by weight descending, and caps the result with
            // withLimitAndOffset(20).
            val sql = ItemSqlBuilder()
                .filterByType { FilterOption.EQ(it, CategoryType.TRIP) }
                .withSimple()
                .withTripAttributes()
                .sortByRecommended { SortOption.DESC(it) }
                .sortByWeight { SortOption.DESC(it) }
                .withLimitAndOffset(20)
                .buildSql()

            // postValue hands the result to the main thread, and observers see only the latest
            // value.
            mutableTripsLiveData.postValue(tripRepository.getTrips(sql))
        }
    }
}
