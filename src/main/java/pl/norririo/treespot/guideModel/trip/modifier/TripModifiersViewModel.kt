/*
 * Feeds the trip filter screen. The base class loads the modifier controls, and this class turns
 * each ModifierViewResult into a new ModifierViewState. Results pass through mutableResultData,
 * and scanMap folds them in arrival order, starting from an empty ModifierViewState. A reset
 * therefore only touches controls that a Loaded result has already put into the state.
 */
package pl.norririo.treespot.guideModel.trip.modifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewResult
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

/**
 * The trip list's filter screen: the modifier representations for trips (sort, categories,
 * distance and duration ranges), folded into one view state.
 */
class TripModifiersViewModel(
    categoryRepository: CategoryRepository,
    modifierRepresentationRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepresentationRepository) {

    /**
     * A MediatorLiveData, so that scanMap can attach mutableResultData as a source and push each
     * folded state.
     */
    private val mutableViewStateData = MediatorLiveData<ModifierViewState>()
    val viewStateData: LiveData<ModifierViewState> = mutableViewStateData

    /**
     * Results enter only through onModifiersLoaded and clearModifiers, never from the view.
     */
    private val mutableResultData: MutableLiveData<ModifierViewResult> = MutableLiveData()

    /**
     * Tells the base class to work with trip categories.
     */
    override val categoryType: CategoryType
        get() = CategoryType.TRIP

    init {
        mutableViewStateData.scanMap(
            initialValue = ModifierViewState(),
            source = mutableResultData,
            function = ::mapToViewState
        )
    }

    /**
     * Each result carries its own transition, so the fold just delegates to it.
     */
    private fun mapToViewState(lastState: ModifierViewState, result: ModifierViewResult): ModifierViewState {
        return result.toViewState(lastState)
    }

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // Called on the IO dispatcher, hence postValue
        mutableResultData.postValue(ModifierViewResult.Loaded(representations))
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Set rather than posted, so this must run on the main thread. It takes effect at once,
        // while a Loaded posted from IO lands only on a later main-thread pass.
        mutableResultData.value = ModifierViewResult.ResetToDefault(defaultModifiers)
    }
}
