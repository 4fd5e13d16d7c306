/*
 * Builds a Koin module holding one shared RouteFinderFactory; each invoke call creates a new
 * Module.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core_treespot_framework.router.RouteFinderFactory

internal object CoreTreespotModule {

    operator fun invoke(): Module = module {
        single {
            RouteFinderFactory()
        }
    }

}
