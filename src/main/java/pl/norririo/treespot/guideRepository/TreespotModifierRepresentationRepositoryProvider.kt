/*
 * Builds a TreespotModifierRepresentationRepository for Koin from the category and trip
 * repositories found in the scope. The definition parameters are unused.
 */
package pl.norririo.treespot.guideRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.guideRepository.modifier.TreespotModifierRepresentationRepository

internal object TreespotModifierRepresentationRepositoryProvider : Function2<Scope, DefinitionParameters, TreespotModifierRepresentationRepository> {
    override fun invoke(scope: Scope, p2: DefinitionParameters): TreespotModifierRepresentationRepository {
        // Both dependencies are taken from the scope at creation time, and the constructor
        // receives them in the order category, then trip.
        return TreespotModifierRepresentationRepository(
            scope.get<CategoryRepository>(),
            scope.get<TripRepository>()
        )
    }
}
