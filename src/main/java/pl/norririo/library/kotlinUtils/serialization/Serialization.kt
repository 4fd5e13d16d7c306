/*
 * Shared Json instances built from one common configuration: pretty-printed output, unknown keys
 * ignored, defaults omitted unless the documentation variant overrides that.
 */
package pl.norririo.library.kotlinUtils.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule

object Serialization {
    val commonJson = Json { commonConfig() }

    val commonDocumentationJson = Json {
        commonConfig()
        // Set after commonConfig so it overrides that call's encodeDefaults = false.
        encodeDefaults = true
    }

    fun JsonBuilder.commonConfig() {
        useArrayPolymorphism = false
        encodeDefaults = false
        prettyPrint = true
        ignoreUnknownKeys = true
    }

    fun commonJsonWithSerializersModule(
        context: SerializersModule = EmptySerializersModule
    ): Json {
        return Json {
            // commonConfig leaves serializersModule alone, so the given module is kept.
            serializersModule = context
            commonConfig()
        }
    }
}
