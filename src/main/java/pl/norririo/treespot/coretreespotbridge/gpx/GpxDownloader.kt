/*
 * Fetches a trip's GPX track from the server into the gpx directory, but only when the manager
 * reports that the local copy is older than modificationDate. The new file name comes from
 * createFileName with the same trip id and date. HttpRequest runs synchronously, so download
 * blocks the calling thread. If the transfer fails, the created file is removed so that it cannot
 * count as up to date later.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import java.io.File
import java.util.Date

import com.github.kevinsawicki.http.HttpRequest

object GpxDownloader {

    /**
     * The value is in milliseconds; configure derives a read timeout of 20000 * 3 / 2 = 30000.
     */
    private const val TIMEOUT = 20000

    fun download(tripId: Int, modificationDate: Date?, baseUrl: String) {
        val manager = GpxFileManager()
        val gpxDirectory = manager.gpxDirectory
        val gpxFiles = manager.getGpxFiles(gpxDirectory)

        if (!manager.isGpxUpToDate(modificationDate, gpxFiles, tripId)) {
            downloadGpx(
                gpxDirectory = gpxDirectory,
                fileName = manager.createFileName(tripId, modificationDate),
                url = "$baseUrl/trip/track/$tripId"
            )
        }
    }

    private fun downloadGpx(gpxDirectory: File, fileName: String, url: String) {
        // An empty file is created before the request is made; receive then writes the response
        // body into it.
        val file = File(gpxDirectory, fileName).apply {
            GpxLogger.logDownloading(this)
            if (!exists()) {
                createNewFile()
                GpxLogger.logCreatingFile(this)
            }
        }
        try {
            var httpRequest = HttpRequest.get(url)
            httpRequest = configure(httpRequest, TIMEOUT)
            when (httpRequest.code()) {
                // Only one redirect hop is followed; a second redirect response is not followed
                // again.
                300, 301, 302, 303, 307 -> {
                    httpRequest = HttpRequest.get(httpRequest.header("Location"))
                    httpRequest = configure(httpRequest, TIMEOUT)
                }
            }
            val result = httpRequest.receive(file)
            // HttpRequest.ok() is true only for status 200.
            when (result.ok()) {
                false -> {
                    file.apply {
                        if (exists()) {
                            delete()
                            GpxLogger.logDownloadFailure(this, Throwable(message = result.body()))
                        }
                    }
                }
                true -> GpxLogger.logDownloadSuccess(file)
            }
        } catch (e: HttpRequest.HttpRequestException) {
            // A failed transfer leaves no partial file that would later pass as up to date.
            file.delete()
            GpxLogger.logDownloadFailure(file, e)
        } catch (e: Exception) {
            // Other exceptions delete the file and log the failure, but only when the file still
            // exists.
            file.apply { if (exists()) { delete(); GpxLogger.logDownloadFailure(this, e) } }
        }
    }

    /**
     * Modifies the request it is given and returns that same instance.
     */
    private fun configure(httpRequest: HttpRequest, timeout: Int): HttpRequest {
        httpRequest
            .connectTimeout(timeout)
            .readTimeout(timeout * 3 / 2)
        return httpRequest
    }
}
