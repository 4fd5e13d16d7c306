/*
 * Results are folded into a ModifierViewState through toViewState. Loaded replaces the control
 * list whole. ResetToDefault only rewrites the controls already present, so it acts only after a
 * Loaded has arrived.
 */
package pl.norririo.treespot.guideModel.modifier

import kotlin.time.Duration
import pl.norririo.library.mvvm.architecture.result.ViewResult
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

sealed class ModifierViewResult : ViewResult<ModifierViewState> {

    class Loaded(val representations: List<ModifierViewRepresentation>) : ModifierViewResult() {

        override fun toViewState(lastState: ModifierViewState): ModifierViewState =
            lastState.copy(modifiers = representations)
    }

    /**
     * Sets the loaded controls back to the given modifiers: the same options are kept, only what is
     * picked on them changes.
     */
    class ResetToDefault(val defaultModifiers: List<ItemModifier>) : ModifierViewResult() {

        override fun toViewState(lastState: ModifierViewState): ModifierViewState =
            lastState.copy(modifiers = lastState.modifiers.map { reset(it) })

        private fun reset(representation: ModifierViewRepresentation): ModifierViewRepresentation {
            // Only the first Distance and the first Duration default count; any further ones are
            // ignored.
            val distance = defaultModifiers.filterIsInstance<ItemModifier.Distance>().firstOrNull()
            val duration = defaultModifiers.filterIsInstance<ItemModifier.Duration>().firstOrNull()
            // Each control falls back to its widest setting when no default of its kind is given.
            // Simple is applied when any default shares its modifier's class, whatever the values.
            // Category selects the categories of all Category defaults, merged in order, or none.
            // TripDistance runs from 0 m, or the default's from, up to longestTripDistance, or the
            // default's toMeters. For example, toMeters 5000 gives pickedTo 5000 m. TripDuration
            // works the same way between zero and longestTripDuration.
            return when (representation) {
                is ModifierViewRepresentation.Simple -> representation.copy(
                    isApplied = defaultModifiers.any { it::class == representation.itemModifier::class }
                )
                is ModifierViewRepresentation.Category -> representation.copy(
                    selectedCategories = defaultModifiers.filterIsInstance<ItemModifier.Category>().flatMap { it.categories }
                )
                is ModifierViewRepresentation.TripDistance -> representation.copy(
                    pickedFrom = distance?.from ?: 0.0.meters,
                    pickedTo = distance?.toMeters?.meters ?: representation.longestTripDistance
                )
                is ModifierViewRepresentation.TripDuration -> representation.copy(
                    pickedFrom = duration?.from ?: Duration.ZERO,
                    pickedTo = duration?.to ?: representation.longestTripDuration
                )
            }
        }
    }
}
