/*
 * Koin definition that builds a DbOpenScheduleRepository over the database loader registered under
 * the "TreespotDatabaseManager" qualifier.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.loader.CoroutineSimpleLoader
import pl.norririo.treespot.guideRepository.openSchedule.DbOpenScheduleRepository

internal object DbOpenScheduleRepositoryDefinition : (Scope, DefinitionParameters) -> DbOpenScheduleRepository {
    /**
     * This asks for CoroutineSimpleLoader, not SimpleLoader. Koin matches on both type and
     * qualifier, so a CoroutineSimpleLoader must be bound under this name.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): DbOpenScheduleRepository =
        DbOpenScheduleRepository(
            scope.get<CoroutineSimpleLoader>(named("TreespotDatabaseManager")),
        )
}
