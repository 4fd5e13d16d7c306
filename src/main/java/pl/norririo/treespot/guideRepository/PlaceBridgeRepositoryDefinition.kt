package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository

/**
 * Takes no dependencies, so each resolution is independent of the scope contents.
 */
internal object PlaceBridgeRepositoryDefinition : (Scope, DefinitionParameters) -> PlaceBridgeRepository {
    override fun invoke(scope: Scope, it: DefinitionParameters): PlaceBridgeRepository =
        PlaceBridgeRepository()
}
