/*
 * Backs the home screen: holds a search-open flag as LiveData, owns two widget models built from
 * the place and trip repositories, and sends search text to the search engine. getResult suspends,
 * so it must be called from a coroutine.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget1.Widget1Model
import pl.norririo.treespot.rowerowaMalopolska.ui.home.widgets.widget2.Widget2Model
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

class HomeViewModel(
  placeRepository: PlaceRepository,
  tripRepository: TripRepository,
  private val searchEngine: SearchEngine,
) : BaseCoroutineViewModel() {

  private val mutableSearchStateData = MutableLiveData<Boolean>()

  val searchStateData = mutableSearchStateData as LiveData<Boolean>

  private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

  val widget1Model = Widget1Model(this, placeRepository)

  val widget2Model = Widget2Model(this, tripRepository)

  init {
    // Starts the flag as closed. postValue delivers it later on the main thread, so value can
    // still be null right after construction.
    mutableSearchStateData.postValue(false)
  }

  /**
   * widget1Model is started before widget2Model, and both run inside blockScope under the key
   * "loadHome".
   */
  fun load() = blockScope.executeOnce("loadHome") {
    widget1Model.load()
    widget2Model.load()
  }

  /**
   * A null value counts as false, so toggling before the first post lands still yields true.
   */
  fun changeSearchState() = mutableSearchStateData.postValue(!(searchStateData.value ?: false))

  /**
   * An empty clause returns an empty list without calling the engine. Whitespace such as " " is
   * not empty, so it is still queried.
   */
  suspend fun getResult(clause: String): List<SearchResult> = if (clause.isEmpty()) {
    listOf()
  } else {
    searchEngine.query(clause)
  }
}
