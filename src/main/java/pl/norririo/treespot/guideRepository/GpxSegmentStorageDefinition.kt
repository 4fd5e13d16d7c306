/*
 * Koin definition that creates a GpxSegmentStorage from the TripRepository resolved in the current
 * scope.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.segment.storage.GpxSegmentStorage

internal object GpxSegmentStorageDefinition : (Scope, DefinitionParameters) -> GpxSegmentStorage {
    /**
     * The TripRepository lookup uses no qualifier, and the parameters are ignored.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): GpxSegmentStorage =
        GpxSegmentStorage(
            scope.get<TripRepository>()
        )
}
