/*
 * Extension functions on Bitmap that write compressed image data to a FileProvider-shared cache
 * file, to a file the caller supplies, or to a stream, and that make transformed copies by
 * rotating and scaling. Each transform builds a Matrix and passes the whole source area to
 * createBitmap with filtering turned on.
 */
package pl.norririo.library.android_utils_library.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri

import androidx.core.content.FileProvider

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Returns null if creating the directory, writing the file or looking up the URI throws an
 * IOException. The authority must match a FileProvider that can serve the "images" folder under
 * the cache directory.
 */
fun Bitmap.saveToCache(context: Context, authority: String): Uri? {
    val cachePath = File(context.cacheDir, "images")
    var uri: Uri? = null
    try {
        cachePath.mkdirs()
        val file = File(cachePath, "shared_image.jpg")
        val stream = FileOutputStream(file) // overwrites this image every time
        // Always JPEG at quality 90, whatever the caller needs.
        compress(
            Bitmap.CompressFormat.JPEG,
            90,
            stream
        )
        stream.flush()
        stream.close()
        uri = FileProvider.getUriForFile(
            context,
            authority, file
        )
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return uri
}

@Suppress("unused")
fun Bitmap.scaleAndRotate(rotation: Float, scale: Float): Bitmap {
    return scaleAndRotate(rotation, scale, scale)
}

fun Bitmap.scaleAndRotate(rotation: Float, scaleX: Float, scaleY: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(rotation)
    // Both steps are post-concatenated, so the rotation is applied first. For example, rotating by
    // 90 and then scaling x by 2 stretches the width of the already rotated image.
    matrix.postScale(scaleX, scaleY)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.scale(width: Int, height: Int): Bitmap {
    return Bitmap.createScaledBitmap(this, width, height, true)
}

@Suppress("unused")
fun Bitmap.rotate(rotation: Float): Bitmap {
    val matrix = Matrix()
    matrix.postRotate(rotation)
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

@Throws(IOException::class)
fun Bitmap.compressAndSaveToFile(format: Bitmap.CompressFormat, quality: Int, newFile: File): File {
    val bos = BufferedOutputStream(FileOutputStream(newFile))
    compress(format, quality, bos)
    bos.flush()
    bos.close()
    newFile.createNewFile()
    return newFile
}

@Throws(IOException::class)
fun Bitmap.compressAndSaveToStream(
    format: Bitmap.CompressFormat,
    quality: Int,
    stream: OutputStream,
    closeStream: Boolean = true
): OutputStream {
    compress(format, quality, stream)
    if (closeStream) {
        stream.flush()
        stream.close()
    }
    return stream
}
