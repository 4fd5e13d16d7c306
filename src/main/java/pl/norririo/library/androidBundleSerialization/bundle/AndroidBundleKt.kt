/*
 * Extension helpers that store a serialized value as a nested Bundle under a key and read it back.
 * Both use AndroidBundle's shared default instance.
 */
@file:JvmName("AndroidBundleKt")

package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy

@ExperimentalSerializationApi
fun <T> Bundle.put(
    serializer: SerializationStrategy<T>,
    obj: T,
    key: String
): Bundle = apply {
    // The outer Bundle is returned, so several put calls can be chained.
    putBundle(key, AndroidBundle.dump(serializer, obj))
}

@ExperimentalSerializationApi
fun <T> Bundle.get(
    serializer: DeserializationStrategy<T>,
    key: String
): T? {
    // An absent or non-Bundle entry under key yields null instead of decoding.
    return getBundle(key)?.let {
        AndroidBundle.load(serializer, it)
    }
}
