/*
 * Converts kotlinx.serialization values to and from Android Bundles. Each instance holds a
 * SerializersModule that install can widen. dump hands that module to a fresh BundleEncoder, and
 * load hands it to a fresh BundleDecoder, so a module installed later affects only later calls.
 * The companion forwards to one lazily created instance with an empty module.
 */
package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.overwriteWith
import kotlinx.serialization.modules.plus

@ExperimentalSerializationApi
class AndroidBundle constructor(private var serialModule: SerializersModule = EmptySerializersModule) {

    fun install(serialModule: SerializersModule, overrideConflict: Boolean = false) {
        // With overrideConflict, serializers from the new module replace clashing ones; otherwise
        // plus merges them, and kotlinx rejects conflicting registrations.
        this.serialModule = if (overrideConflict) {
            this.serialModule.overwriteWith(serialModule)
        } else {
            this.serialModule + serialModule
        }
    }

    fun <T> dump(serializer: SerializationStrategy<T>, obj: T): Bundle {
        return BundleEncoder(serialModule).dump(serializer, obj)
    }

    fun <T> load(deserializer: DeserializationStrategy<T>, bundle: Bundle): T {
        return BundleDecoder(bundle, serialModule).decodeSerializableValue(deserializer)
    }

    companion object {
        /**
         * Shared by the static dump and load and never given extra modules.
         */
        private val androidBundle: AndroidBundle by lazy { AndroidBundle() }

        fun <T> dump(serializer: SerializationStrategy<T>, obj: T): Bundle =
            androidBundle.dump(serializer, obj)

        fun <T> load(deserializer: DeserializationStrategy<T>, bundle: Bundle): T =
            androidBundle.load(deserializer, bundle)
    }
}
