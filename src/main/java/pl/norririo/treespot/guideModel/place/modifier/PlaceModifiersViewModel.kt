/*
 * Holds the place modifier screen state. Loaded and reset results go into a result LiveData, and
 * each one is folded into the previous ModifierViewState to produce the exposed state.
 */
package pl.norririo.treespot.guideModel.place.modifier

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.ModifiersViewModel
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideModel.modifier.ModifierViewResult
import pl.norririo.treespot.guideModel.modifier.ModifierViewState

internal class PlaceModifiersViewModel internal constructor(
    modifierRepository: ModifierRepresentationRepository
) : ModifiersViewModel(modifierRepository) {

    private var mutableViewStateData = MediatorLiveData<ModifierViewState>()
    /**
     * Read-only view of the mediator, so observers cannot push states into it directly.
     */
    val viewStateData = mutableViewStateData as LiveData<ModifierViewState>

    private var mutableResultData: MutableLiveData<ModifierViewResult> = MutableLiveData()

    override val categoryType: CategoryType
        get() = CategoryType.PLACE

    init {
        // Links the mediator to the result stream. Starting from a default ModifierViewState, each
        // result is combined with the last state through mapToViewState.
        mutableViewStateData.scanMap(
            initialValue = ModifierViewState(),
            source = mutableResultData,
            function = ::mapToViewState
        )
    }

    private fun mapToViewState(lastState: ModifierViewState, result: ModifierViewResult): ModifierViewState {
        return result.toViewState(lastState)
    }

    override fun onModifiersLoaded(
        representations: List<ModifierViewRepresentation>,
        modifiers: List<ItemModifier>
    ) {
        // postValue may be called off the main thread, but several values posted before the main
        // thread runs collapse to the last one.
        mutableResultData.postValue(ModifierViewResult.Loaded(representations))
    }

    override fun clearModifiers(defaultModifiers: List<ItemModifier>) {
        // Direct assignment must happen on the main thread and is dispatched at once, unlike the
        // post used for loading.
        mutableResultData.value = (ModifierViewResult.ResetToDefault(defaultModifiers))
    }
}
