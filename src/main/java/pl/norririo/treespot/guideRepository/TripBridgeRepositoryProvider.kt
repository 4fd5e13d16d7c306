/*
 * Supplies Koin with a TripBridgeRepository that needs nothing from the scope.
 */
package pl.norririo.treespot.guideRepository

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import pl.norririo.treespot.guideRepository.item.TripBridgeRepository

internal object TripBridgeRepositoryProvider : Function2<Scope, DefinitionParameters, TripBridgeRepository> {
    override fun invoke(scope: Scope, p2: DefinitionParameters): TripBridgeRepository {
        // The scope and parameters go unused, so each call builds an instance with no
        // dependencies.
        return TripBridgeRepository()
    }
}
