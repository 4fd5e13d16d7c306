/*
 * Registers one shared HttpOsmRepository as the Koin OsmRepository. Its HttpClient and
 * LastLocationProvider are resolved from the Koin graph.
 */
package pl.norririo.traseo.osmSearch

import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

object OsmSearchModule {
    operator fun invoke(): Module = module {
        single { HttpOsmRepository(get(), get()) } bind OsmRepository::class
    }
}
