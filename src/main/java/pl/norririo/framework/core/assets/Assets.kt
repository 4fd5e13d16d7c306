/*
 * Resolves directories inside filesDir; getDirPath creates the directory, so callers can write
 * into the returned path at once.
 */
package pl.norririo.framework.core.assets

import android.content.Context
import java.io.File

object Assets {

    /**
     * Path of the directory dirName in the app's private files, where files taken out of the
     * assets are kept; the directory is made if missing.
     */
    fun getDirPath(context: Context, dirName: String): String =
        File(context.filesDir, dirName).apply { mkdirs() }.absolutePath
}
