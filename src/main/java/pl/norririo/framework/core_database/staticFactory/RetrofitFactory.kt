/*
 * Builds the HTTP stack for update calls: OkHttp with a disk cache, Moshi for JSON, and Retrofit
 * joining them to a base URL.
 */
package pl.norririo.framework.core_database.staticFactory

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Retrofit for the database update API at baseUrl, with a 10 MB HTTP cache in the context's cache
 * directory.
 */
fun createDefaultRetrofit(baseUrl: String, context: Context): Retrofit {
    val client = OkHttpClient.Builder()
        .cache(Cache(context.cacheDir, 10L * 1024 * 1024))
        .build()
    // KotlinJsonAdapterFactory lets Moshi map Kotlin classes by reflection.
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    // Retrofit rejects a baseUrl whose path does not end in "/".
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
