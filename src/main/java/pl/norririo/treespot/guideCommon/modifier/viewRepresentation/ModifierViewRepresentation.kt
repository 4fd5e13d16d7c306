/*
 * Describes each filter control as data that the filter screen renders.
 */
package pl.norririo.treespot.guideCommon.modifier.viewRepresentation

import androidx.annotation.StringRes
import kotlin.time.Duration
import pl.norririo.library.units.distance.Distance
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.modifier.ItemModifier

/**
 * One control of a list's filter screen, with the state the active modifiers give it.
 */
sealed class ModifierViewRepresentation {

    /**
     * An option that is on or off, such as a sort order.
     */
    data class Simple(
        val itemModifier: ItemModifier,
        @StringRes val nameResource: Int,
        val isApplied: Boolean,
    ) : ModifierViewRepresentation()

    /**
     * Inside this class the bare name Category means this nested class, so the child category type
     * is written with its full package.
     */
    data class Category(
        val categoryHierarchy: CategoryHierarchy,
        val selectedCategories: List<pl.norririo.treespot.guideCommon.category.Category.Child>,
    ) : ModifierViewRepresentation()

    /**
     * Carries the longest trip distance alongside the current pick, for a range control.
     */
    data class TripDistance(
        val longestTripDistance: Distance,
        val pickedFrom: Distance,
        val pickedTo: Distance,
    ) : ModifierViewRepresentation()

    /**
     * The same shape as TripDistance, with kotlin.time durations in place of distances.
     */
    data class TripDuration(
        val longestTripDuration: Duration,
        val pickedFrom: Duration,
        val pickedTo: Duration,
    ) : ModifierViewRepresentation()
}
