/*
 * Koin definition that builds nothing of its own. It returns whatever
 * TreespotApplication.controlledRouter yields at the time Koin invokes it, and ignores both the
 * scope and the parameters.
 */
package pl.norririo.treespot.guideRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter

internal object ControlledRouterDefinition : (Scope, DefinitionParameters) -> ControlledRouter {
    override fun invoke(scope: Scope, it: DefinitionParameters): ControlledRouter =
        TreespotApplication.controlledRouter
}
