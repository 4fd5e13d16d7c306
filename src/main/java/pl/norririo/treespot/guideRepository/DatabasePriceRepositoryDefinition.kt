/*
 * Koin definition that constructs a DatabasePriceRepository from the SimpleLoader registered under
 * the "TreespotDatabaseManager" qualifier.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.price.DatabasePriceRepository

internal object DatabasePriceRepositoryDefinition : (Scope, DefinitionParameters) -> DatabasePriceRepository {
    /**
     * The loader is the only dependency. The definition parameters are not read, so callers cannot
     * pass a different loader through them.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): DatabasePriceRepository =
        DatabasePriceRepository(
            scope.get<SimpleLoader>(named("TreespotDatabaseManager")),
        )
}
