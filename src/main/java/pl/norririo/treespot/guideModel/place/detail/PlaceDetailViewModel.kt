/*
 * Loads a place's detail and turns each step of that load into screen state. load pushes results
 * into resultData, and scanMap folds each result into the previous state through toViewState. A
 * coroutine launched from init reloads whatever place the current state holds whenever the
 * database reports an update. Navigation requests go out through effectData, wrapped in
 * LifecycledObject.
 */
package pl.norririo.treespot.guideModel.place.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import pl.norririo.framework.treespot_database.TreespotDatabaseManager
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.error.RequestFailure
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.changeValue
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository

class PlaceDetailViewModel(private val placeRepository: PlaceDetailRepository) : BaseCoroutineViewModel() {

    private val functionBlock = LoggingFunctionBlock()
    private val resultData = MutableLiveData<PlaceDetailViewResult>()

    private val mutableStateData = MediatorLiveData<PlaceDetailViewState>()
    val stateData: LiveData<PlaceDetailViewState> = mutableStateData

    private var mutableEffectData: MutableLiveData<LifecycledObject<PlaceDetailViewEffect>> = MutableLiveData()
    val effectData: LiveData<LifecycledObject<PlaceDetailViewEffect>> = mutableEffectData

    init {
        // Seeds the fold with a default state, then combines each new resultData value with the
        // last state via mapResultToViewState.
        mutableStateData.scanMap(PlaceDetailViewState(), resultData, ::mapResultToViewState)
        launch {
            // Each database update triggers a reload, but reloadPlace does nothing until a place
            // has been loaded into state.
            TreespotDatabaseManager.observeDatabaseUpdate.collect {
                reloadPlace()
            }
        }
    }

    private fun mapResultToViewState(lastState: PlaceDetailViewState, result: PlaceDetailViewResult) = result.toViewState(lastState)

    fun loadPlace(itemId: ItemId) {
        // All calls share the key "loadPlace". Reloads skip this block and call load directly.
        functionBlock.executeOnce("loadPlace") { load(itemId) }
    }

    private fun load(itemId: ItemId) {
        // Set before the coroutine starts so the state shows loading at once. Assigning value
        // directly needs the main thread.
        resultData.value = PlaceDetailViewResult.LoadingStarted
        launch {
            try {
                val placeDetail = placeRepository.getPlaceDetail(itemId)
                resultData.changeValue(PlaceDetailViewResult.OnPlaceLoaded(placeDetail))
            } catch (e: Throwable) {
                e.printStackTrace()
                resultData.changeValue(PlaceDetailViewResult.ErrorOccured(RequestFailure(e)))
            }
        }
    }

    internal fun reloadPlace() {
        // Uses the id of the place already in state, so nothing happens while placeDetail is null,
        // for example before the first load succeeds.
        stateData.value?.placeDetail?.place?.id?.let(::load)
    }

    fun navigateToCumulativeMap(itemId: ItemId) {

        val animatePolicy = CumulativeMapAnimatePolicy.ToPlaces(padding = 0, zoom = 14.0, animate = false)
        val loadPolicy = CumulativeMapLoadPolicy.Places(ItemModifier.Id(itemId))
        // Combines framing and loading rules so the map shows just the place with the given id, at
        // zoom 14.0 without animation.
        val policy = CumulativeMapPolicy(animatePolicy, loadPolicy)
        mutableEffectData.postEvent(PlaceDetailViewEffect.OpenCumulativeMap(policy))
    }
}
