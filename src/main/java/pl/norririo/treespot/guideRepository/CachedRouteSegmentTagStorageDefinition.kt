/*
 * Koin definition that builds a CachedRouteSegmentTagStorage on top of the SimpleLoader registered
 * under the qualifier "TreespotDatabaseManager".
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.loader.SimpleLoader
import pl.norririo.treespot.guideRepository.segment.tags.tag.CachedRouteSegmentTagStorage

internal object CachedRouteSegmentTagStorageDefinition : (Scope, DefinitionParameters) -> CachedRouteSegmentTagStorage {
    /**
     * The passed DefinitionParameters are ignored. Koin's get fails if no SimpleLoader is bound
     * under that exact qualifier name.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): CachedRouteSegmentTagStorage =
        CachedRouteSegmentTagStorage(
            scope.get<SimpleLoader>(named("TreespotDatabaseManager")),
        )
}
