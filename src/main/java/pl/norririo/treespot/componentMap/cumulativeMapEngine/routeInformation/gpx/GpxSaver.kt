/*
 * Converts lists of LatLngAlt points into GPX text and writes it as name.gpx into the public
 * Downloads directory, returning the written file.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx

import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.UUID
import pl.norririo.library.latLngAlt.LatLngAlt

object GpxSaver {
    /**
     * Any write failure propagates to the caller, and the default name is a random UUID, so
     * repeated calls do not collide.
     */
    fun createGpxFromPointsAndSave(points: List<LatLngAlt>, name: String = UUID.randomUUID().toString()): File {
        val gpx = PointsToGpxConverter.create(points, name)
        return saveGpx(name, gpx)
    }

    /**
     * Only saving is wrapped: a failed write gives null, but an error from the converter still
     * throws.
     */
    fun createGpxFromTimestampPointsAndSave(points: List<LatLngAlt>, name: String = UUID.randomUUID().toString()): File? {
        val gpx = PointsToGpxConverter.createWithTimestamps(points, name)
        return runCatching { saveGpx(name, gpx) }.getOrNull()
    }

    /**
     * An existing file with the same name is overwritten, since FileOutputStream truncates by
     * default.
     */
    private fun saveGpx(name: String, gpx: String): File {
        val gpxDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val dir = File(gpxDir.absolutePath)
        dir.mkdirs()
        val path = dir.absolutePath + "/" + name + ".gpx"
        val gpxFile = File(path)
        val fileOutputStream = FileOutputStream(gpxFile)
        val streamWriter = OutputStreamWriter(fileOutputStream)
        streamWriter.write(gpx)
        streamWriter.close()
        return gpxFile
    }
}
