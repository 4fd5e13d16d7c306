/*
 * Starts MBTilesServer on a coroutine scope with a TrailNetworkCreator that echoes its zoom, x and
 * y, then requests tiles over HTTP on the server's port. A zoom/column/row.pbf path returns 200
 * with the echoed text, here "14-8852-5400", and a non-numeric column gives 500. The server is
 * stopped and the scope cancelled even if an assertion fails.
 */
package pl.norririo.treespot.componentMap.server

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.norririo.treespot.componentMap.trailNetwork.TrailNetworkCreator

class MBTilesServerTest {

    private fun get(path: String): HttpURLConnection {
        // The listener starts on its own coroutine: retry until it accepts.
        repeat(50) {
            try {
                return (URL("http://127.0.0.1:${MBTilesServer.port}/$path").openConnection() as HttpURLConnection)
                    .also { it.responseCode }
            } catch (e: java.io.IOException) {
                Thread.sleep(100)
            }
        }
        error("tile server did not start")
    }

    @Test
    fun servesTheCreatorsTileForZoomColumnRowAndRefusesAMalformedPath() {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val server = MBTilesServer()
        server.trailNetworkCreator = object : TrailNetworkCreator {
            override suspend fun crateTile(x: Int, y: Int, z: Int, data: ByteArray) = "$z-$x-$y".toByteArray()
        }
        server.startServer(scope)
        try {
            val tile = get("14/8852/5400.pbf")
            assertEquals(200, tile.responseCode)
            assertEquals("14-8852-5400", tile.inputStream.readBytes().decodeToString())
            assertEquals(500, get("14/x/5400.pbf").responseCode)
        } finally {
            server.stopServer()
            scope.cancel()
        }
    }
}
