/*
 * Builds the Koin module for the common map feature: one persistent settings store shared across
 * the container, plus a factory for the tile-pick view model that pulls its dependency from the
 * same container.
 */
package pl.norririo.treespot.commonMap

import android.content.Context
import org.koin.android.ext.koin.androidApplication
import org.koin.android.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import pl.norririo.treespot.commonMap.mapengine.mapSettings.MapSettings
import pl.norririo.treespot.commonMap.mapengine.mapSettings.PersistentMapSettings
import pl.norririo.treespot.commonMap.mapengine.tilePick.TilePickViewModel

internal object CommonMapModule {

    /**
     * invoke lets callers write CommonMapModule() as if calling a constructor, and each call
     * builds a fresh Module.
     */
    operator fun invoke(): Module {
        return module {

            // single yields one PersistentMapSettings per container, backed by the private
            // "map_settings" preferences file; bind lets it also be requested as MapSettings.
            single {
                PersistentMapSettings(
                    androidApplication()
                        .getSharedPreferences("map_settings", Context.MODE_PRIVATE)
                )
            } bind MapSettings::class

            viewModel {
                // get() resolves the constructor argument by its declared type from the Koin
                // container.
                TilePickViewModel(get())
            }
        }
    }
}
