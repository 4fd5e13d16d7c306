/*
 * Declares how a list's filter screen gets its controls, built from the category type, the
 * location and the modifiers already active.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * The returned controls reflect activeModifiers, so the screen can show what is already applied.
 */
interface ModifierRepresentationRepository {

    /**
     * The filter controls for a list of items of that category type; a sort by distance is offered
     * only when the location is known.
     */
    suspend fun get(
        category: CategoryType,
        location: LocationState,
        activeModifiers: List<ItemModifier>,
    ): List<ModifierViewRepresentation>
}
