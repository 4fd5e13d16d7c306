/*
 * Builds a TripDetailBridgeRepository for Koin from place, multimedia, styled segment and
 * parameter repositories resolved in the scope. The definition parameters are ignored, and each of
 * the four dependencies must already be defined in the scope.
 */
package pl.norririo.treespot.guideRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideRepository.item.TripDetailBridgeRepository

internal object TripDetailBridgeRepositoryProvider : Function2<Scope, DefinitionParameters, TripDetailBridgeRepository> {
    override fun invoke(scope: Scope, p1: DefinitionParameters): TripDetailBridgeRepository {
        // The arguments are positional, so this order must match the constructor: place,
        // multimedia, styled segments, then parameters.
        return TripDetailBridgeRepository(
            scope.get<PlaceRepository>(),
            scope.get<ItemMultimediaRepository>(),
            scope.get<StyledSegmentsRepository>(),
            scope.get<ParameterRepository>())
    }
}
