/*
 * Koin definition that creates a SqlTypeRepository backed by the SimpleLoader bound under the
 * "TreespotDatabaseManager" qualifier.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.type.SqlTypeRepository

internal object SqlTypeRepositoryDefinition : (Scope, DefinitionParameters) -> SqlTypeRepository {
    /**
     * The definition parameters are never read. Resolution fails in Koin if that qualified loader
     * is absent.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): SqlTypeRepository =
        SqlTypeRepository(
            scope.get<SimpleLoader>(named("TreespotDatabaseManager")),
        )
}
