/*
 * Converts objects of a reified type T to and from JSON with Moshi, building a new Moshi instance
 * on every call, optionally with caller-supplied adapter objects registered first. The adapter is
 * looked up by T's erased class, so type arguments of a generic T are not seen.
 */
package pl.norririo.framework.core.extensions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

inline fun <reified T> T.toJson(): String {
    val adapter: JsonAdapter<T> = Moshi.Builder().build().adapter(T::class.java)
    return adapter.toJson(this)
}

inline fun <reified T> T.toJson(vararg adapters: Any): String {
    val builder = Moshi.Builder()
    // Each object is registered before build, so it can take part in resolving the adapter for T.
    adapters.forEach { item -> builder.add(item) }
    val moshi = builder.build()

    val adapter: JsonAdapter<T> = moshi.adapter(T::class.java)
    return adapter.toJson(this)
}

inline fun <reified T> fromJson(json: String): T {
    val adapter: JsonAdapter<T> = Moshi.Builder().build().adapter(T::class.java)
    return adapter.fromJson(json) as T
}

inline fun <reified T> fromJson(json: String, vararg adapters: Any): T {
    val builder = Moshi.Builder()
    adapters.forEach { item -> builder.add(item) }
    val moshi = builder.build()

    val adapter: JsonAdapter<T> = moshi.adapter(T::class.java)
    // A JSON null literal makes this throw NullPointerException.
    return adapter.fromJson(json)!!
}
