/*
 * Koin definition that assembles a SqlRouteSegmentTagRepository from a tag storage, a tag value
 * storage and the database loader registered under "TreespotDatabaseManager".
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.segment.tags.SqlRouteSegmentTagRepository
import pl.norririo.treespot.guideRepository.segment.tags.tag.RouteSegmentTagStorage
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.RouteSegmentTagValueStorage

internal object SqlRouteSegmentTagRepositoryDefinition : (Scope, DefinitionParameters) -> SqlRouteSegmentTagRepository {
    /**
     * Both storages are requested by their abstract types without a qualifier, so whatever
     * implementation is bound to each type is injected here. Only the loader lookup is qualified.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): SqlRouteSegmentTagRepository =
        SqlRouteSegmentTagRepository(
            scope.get<RouteSegmentTagStorage>(),
            scope.get<RouteSegmentTagValueStorage>(),
            scope.get<SimpleLoader>(named("TreespotDatabaseManager")),
        )
}
