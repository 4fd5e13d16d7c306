/*
 * Registers the common map feature with the application's component registry when app startup runs
 * it, and supplies the Koin module that makes the map settings and tile-pick view model
 * injectable.
 */
package pl.norririo.treespot.commonMap

import android.content.Context
import androidx.startup.Initializer
import org.koin.core.module.Module
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponent
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents

class CommonMapComponent : ApplicationComponent, Initializer<Unit> {
    override fun getModules(): List<Module> = listOf(CommonMapModule())

    override fun create(context: Context) {
        ApplicationComponents.registerComponent(this)
    }

    /**
     * Declares no prerequisite initializers, so startup need not run any other component first.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = mutableListOf()
}
