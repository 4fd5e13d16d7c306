/*
 * Builds the filter and sort controls a guide list shows for one category type, and marks which
 * ones the active modifiers already apply. get always starts with the category picker. For trips
 * only, it then adds distance and duration range sliders. Last come the sort options from sorts,
 * so the order is category, ranges, sorts. The trip ranges take their upper limits from
 * TripRepository.getDataDescription and their picked values from the first matching active
 * modifier.
 */
package pl.norririo.treespot.guideRepository.modifier

import com.github.alvezo.coroutineLocation.state.LocationState
import kotlin.time.Duration
import pl.norririo.framework.guide.R
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

/**
 * The filter controls of the guide's lists: categories of the type and the sort orders, and for
 * trips also the distance and duration ranges up to the longest trip.
 */
class TreespotModifierRepresentationRepository(
    private val categoryRepository: CategoryRepository,
    private val tripRepository: TripRepository,
) : ModifierRepresentationRepository {

    override suspend fun get(
        category: CategoryType,
        location: LocationState,
        activeModifiers: List<ItemModifier>,
    ): List<ModifierViewRepresentation> {
        val representations = mutableListOf<ModifierViewRepresentation>()
        representations.add(
            ModifierViewRepresentation.Category(
                categoryHierarchy = categoryRepository.getCategories(category),
                selectedCategories = activeModifiers.filterIsInstance<ItemModifier.Category>().flatMap { it.categories },
            )
        )
        if (category == CategoryType.TRIP) {
            val description = tripRepository.getDataDescription()
            // Only the first Distance and the first Duration modifier are read. With none, the
            // picked range spans zero to the longest trip: with maxDistance 42 km the slider shows
            // 0 to 42 km.
            val distance = activeModifiers.filterIsInstance<ItemModifier.Distance>().firstOrNull()
            val duration = activeModifiers.filterIsInstance<ItemModifier.Duration>().firstOrNull()
            // from is already a distance and is used as is, while toMeters is a plain number that
            // is converted here with .meters.
            representations.add(
                ModifierViewRepresentation.TripDistance(
                    longestTripDistance = description.maxDistance,
                    pickedFrom = distance?.from ?: 0.0.meters,
                    pickedTo = distance?.toMeters?.meters ?: description.maxDistance,
                )
            )
            representations.add(
                ModifierViewRepresentation.TripDuration(
                    longestTripDuration = description.maxDuration,
                    pickedFrom = duration?.from ?: Duration.ZERO,
                    pickedTo = duration?.to ?: description.maxDuration,
                )
            )
        }
        // isApplied compares classes only. An active Sort.Name(false) still marks the Name entry
        // applied, and a UserLocation sort at any coordinates marks the distance entry.
        sorts(category, location).forEach { (modifier, nameResource) ->
            representations.add(
                ModifierViewRepresentation.Simple(
                    itemModifier = modifier,
                    nameResource = nameResource,
                    isApplied = activeModifiers.any { it::class == modifier::class },
                )
            )
        }
        return representations
    }

    /**
     * Sort options in display order: name, then length and duration for trips, then distance when
     * a location is known, with weight always last.
     */
    private fun sorts(category: CategoryType, location: LocationState): List<Pair<ItemModifier, Int>> {
        val sorts = mutableListOf<Pair<ItemModifier, Int>>(ItemModifier.Sort.Name(true) to R.string.sort_by_name)
        if (category == CategoryType.TRIP) {
            sorts.add(ItemModifier.Sort.Length(true) to R.string.sort_by_length)
            sorts.add(ItemModifier.Sort.Duration(true) to R.string.sort_by_duration)
        }
        // Without a successful location state the distance sort is omitted, since UserLocation is
        // built from the current latitude and longitude.
        if (location is LocationState.Success) {
            sorts.add(ItemModifier.Sort.UserLocation(location.location.latitude, location.location.longitude) to R.string.sort_by_distance)
        }
        // Weight is the only sort created with false; every other option here passes true.
        sorts.add(ItemModifier.Sort.Weight(false) to R.string.sort_by_weight)
        return sorts
    }
}
