/*
 * Builds a PlaceDetailBridgeRepository for Koin from four repositories that the scope resolves.
 * The definition parameters are never read, so the result depends only on what the scope holds.
 * Each of the four types must be resolvable in the scope before this provider is invoked.
 */
package pl.norririo.treespot.guideRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.item.PlaceDetailBridgeRepository

internal object PlaceDetailBridgeRepositoryProvider : Function2<Scope, DefinitionParameters, PlaceDetailBridgeRepository> {
    override fun invoke(scope: Scope, p1: DefinitionParameters): PlaceDetailBridgeRepository {
        // The arguments are positional, so their order must match the constructor: multimedia,
        // category, trip, then parameter repository.
        return PlaceDetailBridgeRepository(
            scope.get<ItemMultimediaRepository>(),
            scope.get<CategoryRepository>(),
            scope.get<TripRepository>(),
            scope.get<ParameterRepository>())
    }
}
