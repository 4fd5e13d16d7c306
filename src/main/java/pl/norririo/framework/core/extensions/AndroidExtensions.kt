/*
 * Extension helpers for Android and Retrofit: a network check, rounded image display, reading an
 * asset as text, building slug URLs, and three ways to run a Retrofit call synchronously. The call
 * helpers catch every Throwable and turn non-2xx responses and exceptions into failure values, so
 * callers get results instead of exceptions.
 */
package pl.norririo.framework.core.extensions

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.ImageView

import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

import java.io.BufferedInputStream
import java.io.IOException
import java.text.Normalizer
import java.util.Locale
import java.util.regex.Pattern

import pl.norririo.library.state.ResponseModel
import pl.norririo.library.state.ResponseState
import pl.norririo.library.units.language.Language

import retrofit2.Call

fun Context.checkInternetConnection(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

    // No active network gives false; a network that is still connecting counts as connected.
    return networkInfo?.isConnectedOrConnecting ?: false
}

fun ImageView.setRoundedImageBitmap(bitmap: Bitmap?, cornerRadius: Float) {
    // A null bitmap leaves the view's current image untouched.
    if (bitmap != null) {
        RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
            this.cornerRadius = cornerRadius
            setImageDrawable(this)
        }
    }
}

@Throws(IOException::class)
fun AssetManager.getFileAsString(fileName: String): String =
    BufferedInputStream(open(fileName)).bufferedReader().let { reader ->
        buildString {
            // The result starts with a newline and ends every line with one, so a file holding a
            // and b on two lines yields newline, a, newline, b, newline.
            append("\n")
            reader.lineSequence().forEach { line ->
                append(line)
                append("\n")
            }
        }
    }

fun <T, R> Call<T>.executeAsResponseModel(mapper: (T) -> ResponseModel<R>): ResponseModel<R> {
    // execute blocks the calling thread. Any Throwable from the call, from the non-null assertion
    // on an empty body, or from mapper itself lands in the catch and becomes a Failure.
    return try {
        val response = execute()

        if (response.isSuccessful) {
            val body = response.body()!!

            mapper(body)
        } else
            ResponseModel.Failure(Throwable(message = "Response error " + response.code()))
    } catch (e: Throwable) {
        e.printStackTrace()

        ResponseModel.Failure(throwable = e)
    }
}

fun <T> Call<T>.executeAsResponseModel(): ResponseModel<T> {
    return try {
        val response = execute()

        if (response.isSuccessful) {
            val body = response.body()!!
            ResponseModel.Success(body)
        } else
            ResponseModel.Failure(Throwable(message = "Response error " + response.code()))

    } catch (e: Throwable) {
        e.printStackTrace()

        ResponseModel.Failure(throwable = e)
    }
}

fun generateItemUrl(itemId: Int, itemName: String, appSlug: String, baseUrl: String): String {
    val nfdNormalizedString = Normalizer.normalize(itemName, Normalizer.Form.NFD)
    val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")

    // NFD splits accented letters into a base letter plus marks, which the pattern strips. ł has
    // no decomposition, so it is mapped by hand after lowercasing. Example: id 7, name Łódź 2,
    // slug shop and baseUrl base/ give base/7-shop-lodz-2.
    var url = pattern.matcher(nfdNormalizedString).replaceAll("").lowercase(Locale.getDefault())
        .replace("ł", "l")
        .replace(" ", "-")
        .replace("[^A-Za-z0-9 ]".toRegex(), "-")

    url = baseUrl + itemId + "-" + appSlug + "-" + url

    return url
}

fun <T> Call<T>.executeAsResponseState(): ResponseState {
    return try {
        val response = execute()

        if (response.isSuccessful) {
            // Only the status code decides the result; the body is never read.
            ResponseState.SUCCESS
        } else
            ResponseState.FAILURE(message = "Response error " + response.code())
    } catch (e: Throwable) {
        e.printStackTrace()

        ResponseState.FAILURE(e.localizedMessage)
    }
}

fun Locale.loadLanguage(): Language = Language.convert(language)
