/*
 * Koin definition that builds a CachedRouteSegmentTagValueStorage from the SimpleLoader bound
 * under the "TreespotDatabaseManager" qualifier, the same loader the tag storage definition uses.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.segment.tags.tagValue.CachedRouteSegmentTagValueStorage

internal object CachedRouteSegmentTagValueStorageDefinition : (Scope, DefinitionParameters) -> CachedRouteSegmentTagValueStorage {
    /**
     * The parameters are unused. Resolution fails in Koin if the qualified SimpleLoader is
     * missing.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): CachedRouteSegmentTagValueStorage =
        CachedRouteSegmentTagValueStorage(
            scope.get<SimpleLoader>(named("TreespotDatabaseManager")),
        )
}
