/*
 * Koin definition that builds a NewsNetworkRepository around the NewsApi resolved from the scope.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.treespot.guideRepository.news.NewsApi
import pl.norririo.treespot.guideRepository.news.NewsNetworkRepository

internal object NewsNetworkRepositoryDefinition : (Scope, DefinitionParameters) -> NewsNetworkRepository {
    /**
     * NewsApi is looked up without a qualifier, so exactly one unqualified binding of that type is
     * needed.
     */
    override fun invoke(scope: Scope, it: DefinitionParameters): NewsNetworkRepository =
        NewsNetworkRepository(
            scope.get<NewsApi>()
        )
}
