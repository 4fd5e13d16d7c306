/*
 * Gives the app a single entry point for GPX work. It loads the parsed route segments of a trip
 * from the gpx assets directory. It also builds GPX text from a list of points and can write that
 * text into a gpx folder under the public Downloads directory. File lookup goes through one shared
 * GpxFileManager.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import android.content.Context
import android.os.Environment

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.UUID

import pl.norririo.framework.core.assets.Assets
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.gpx.PointsToGpxConverter
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

object GpxConverter {

    /* api */
    fun loadSegmentsFromGpx(context: Context, tripId: Int): List<RouteSegment> {
        // Stays empty when no file matches, when the file is missing, or when parsing throws
        // anything, because even errors are caught as Throwable.
        var segments: List<RouteSegment> = listOf()
        getGpxPath(context, tripId)?.run {
            if (exists()) {
                try {
                    segments = GpxLoader().parseSegments(this, tripId)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        return segments
    }

    /**
     * @return path to gpx file with tripId in name or null if route doesn't exist.
     */
    internal fun getGpxPath(
        context: Context,
        tripId: Int,
    ): File? {
        // The directory is created before it is listed, so a first run gets an empty listing and a
        // null result.
        val gpxDirectory = File(Assets.getDirPath(context, GpxConverter.gpxDirectory))
        gpxDirectory.mkdirs()
        // The manager's getFile, using the GPX extension, decides which listed file belongs to
        // tripId.
        return manager
            .getGpxFile(tripId, manager.getGpxFiles(gpxDirectory))
    }

    /**
     * Each call without a name gets a new random UUID, so two such calls never share a file name.
     */
    fun createGpxFromPoints(
        points: List<LatLngAlt>,
        name: String = UUID.randomUUID().toString()
    ): String {
        return PointsToGpxConverter.create(points, name)
    }

    fun createGpxFromPointsAndSave(points: List<LatLngAlt>, name: String = UUID.randomUUID().toString()): File {
        val gpx = createGpxFromPoints(points, name)

        val dirFile = File("${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath}/$gpxDirectory").apply {
            mkdirs()
        }

        val gpxFile = File("${dirFile.absolutePath}/$name.gpx")

        // FileOutputStream truncates an existing file, so saving twice under the same name
        // overwrites it.
        val writer = FileOutputStream(gpxFile)
            .run { OutputStreamWriter(this) }

        // OutputStreamWriter encodes the text with the platform default charset.
        writer.write(gpx)
        writer.close()

        return gpxFile
    }

    /* internals  */
    private val manager = GpxFileManager()

    const val gpxDirectory = "gpx"
}
