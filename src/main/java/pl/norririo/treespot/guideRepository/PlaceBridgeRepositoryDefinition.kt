/*
 * Koin definition that wraps the shared database loader in a PlaceBridgeRepository whenever Koin
 * resolves that type.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.item.PlaceBridgeRepository

/**
 * Reads through the loader named "TreespotDatabaseManager".
 */
internal object PlaceBridgeRepositoryDefinition : (Scope, DefinitionParameters) -> PlaceBridgeRepository {
    /**
     * The parameters are unused. If no SimpleLoader is registered under that qualifier, Koin's get
     * throws and this repository cannot be resolved.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): PlaceBridgeRepository =
        PlaceBridgeRepository(scope.get<SimpleLoader>(named("TreespotDatabaseManager")))
}
