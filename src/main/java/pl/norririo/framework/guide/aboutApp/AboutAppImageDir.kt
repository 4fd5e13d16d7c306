/*
 * Writes images from a stream into an "upload/files/" folder under the application's private files
 * directory. If a file of the same name already exists, it is kept unless override is set, in
 * which case it is replaced.
 */
package pl.norririo.framework.guide.aboutApp

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication

object AboutAppImageDir {

    private const val filePath = "upload/files/"
    val fileDir: File = TreespotApplication.application.filesDir
    /**
     * Lazy, so the folders are created only when the first image is saved.
     */
    private val file by lazy {
        File(fileDir, filePath).also { it.mkdirs() }
    }


    fun saveImage(name: String, inputStream: BufferedInputStream, override: Boolean = false) {
        val finalFile = File(file, name).also {
            println("Dir path ${file.absolutePath}")
            println("File path ${it.absolutePath}")
        }
        if (finalFile.exists()) {
            if (override) {
                finalFile.delete()
            } else {
                return
            }
        }
        finalFile.createNewFile()
        val outputStream = BufferedOutputStream(
            FileOutputStream(finalFile)
        )
        outputStream.write(inputStream.readBytes())
        outputStream.apply {
            flush()
            close()
        }
        println("Saved ${finalFile.absolutePath}")
    }

}
