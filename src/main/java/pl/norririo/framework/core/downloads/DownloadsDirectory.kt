/*
 * Saving a stream into the public Downloads folder; mime travels with the file, so an
 * implementation can record the file's type.
 */
package pl.norririo.framework.core.downloads

import java.io.InputStream

/**
 * The device's public Downloads folder; addFile copies the stream there as name, in the
 * subdirectory directory when given, and tells whether the file was added.
 */
interface DownloadsDirectory {
    fun addFile(
        name: String,
        mime: String,
        inputStream: InputStream,
        directory: String?
    ): Boolean
}
