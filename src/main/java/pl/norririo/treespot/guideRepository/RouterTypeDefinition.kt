/*
 * Koin definition that exposes the configured RouterType. It reads
 * TreespotApplication.settings.routerSettings.routerType when invoked and ignores the scope and
 * parameters.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.framework.core_database.configuration.RouterType
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

internal object RouterTypeDefinition : (Scope, DefinitionParameters) -> RouterType {
    override fun invoke(scope: Scope, it: DefinitionParameters): RouterType =
        TreespotApplication.settings.routerSettings.routerType
}
