/*
 * Reads text files from Android assets and can parse a JSON asset into an object through a Moshi
 * adapter for the requested class.
 */
package pl.norririo.framework.core.read

import android.content.res.AssetManager
import com.squareup.moshi.Moshi

class AssetsReader(private val assets: AssetManager) {

    fun read(fileName: String) = assets.open(fileName).bufferedReader().use {
        it.readText()
    }

    /**
     * Returns null instead of throwing when opening, reading or parsing fails, after printing the
     * stack trace.
     */
    inline fun <reified T : Any> readFromJson(fileName: String): T? {
        return try {
            val jsonString = read(fileName)
            val moshi = Moshi.Builder().build()
            moshi.adapter(T::class.java).fromJson(jsonString)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }
}
