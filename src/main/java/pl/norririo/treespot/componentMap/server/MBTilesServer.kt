/*
 * Serves map tiles over plain HTTP/1.0 on the loopback interface, building each tile on demand
 * with the trail network creator. startServer stores a scope and launches a listener that accepts
 * connections in a loop. Each connection reads one request line, parses zoom/column/row from the
 * path and writes back protobuf bytes. stopServer cancels the listener, and a helper coroutine
 * then closes the socket so accept stops blocking.
 */
package pl.norririo.treespot.componentMap.server

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.InputStreamReader
import java.io.PrintStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.componentMap.trailNetwork.TrailNetworkCreator

class MBTilesServer(
) {

    companion object {
        /**
         * The socket binds only to the loopback address, so tiles are reachable from this device
         * alone.
         */
        val port = 8888
    }

    private var scope: CoroutineScope? = null

    private var serverJob: Job? = null

    /**
     * While this is null, every GET is answered with a 500 status.
     */
    var trailNetworkCreator : TrailNetworkCreator? = null


    fun startServer(scope: CoroutineScope) {
        this.scope = scope
        run()
    }

    /**
     * With the scope cleared, nothing runs until startServer supplies a new one.
     */
    fun stopServer() {
        serverJob?.cancel()
        scope = null
    }

    private fun run() {
        // Restarting cancels the previous listener and waits until it has freed the port.
        val previousJob = serverJob
        previousJob?.cancel()
        serverJob = scope?.launch(DispatcherProvider.IO) {
            previousJob?.join()
            val listenSocket: ServerSocket
            try {
                // 50 is the backlog of pending connections; if binding fails, for example because
                // the port is still taken, the job ends silently.
                listenSocket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
            } catch (e: Exception) {
                return@launch
            }
            // Closing the socket unblocks accept() once the job is cancelled
            val closer = launch(start = CoroutineStart.UNDISPATCHED) {
                try {
                    awaitCancellation()
                } finally {
                    listenSocket.close()
                }
            }

            try {
                while (true) {
                    val server: Socket = listenSocket.accept()
                    // Handlers run in the outer scope rather than as children of this job, so
                    // cancelling the listener leaves requests in flight running.
                    this@MBTilesServer.scope?.launch(DispatcherProvider.IO) {
                        handleRequests(server)
                        server.close()
                    }
                }
            } catch (e: Exception) {
            }
            closer.cancel()
            listenSocket.close()
        }
    }

    private suspend fun handleRequests(server: Socket) {
        val input = BufferedReader(InputStreamReader(server.getInputStream(), Charsets.UTF_8))
        input.use {
            // Headers are never read; a non-GET or empty request gets no reply before the socket
            // closes.
            val newRequest = it.readLine() ?: ""
            if (newRequest.startsWith("GET")) {
                handleTileRequest(server, newRequest)
            }
        }
    }

    private suspend fun handleTileRequest(server: Socket, newRequest: String) {
        // "GET /14/9000/5400.pbf HTTP/1.1" yields "14/9000/5400"; with no dot, " HTTP/1.1" stays
        // attached and the last number fails to parse.
        val route: String = newRequest.substringAfter("GET /").substringBefore(".")
        val ps = PrintStream(server.getOutputStream())
        ps.use {
            val content = loadContent(route)
            if (content == null) {
                writeServerError(ps)
                return
            }
            it.println("HTTP/1.0 200 OK")
            it.println("Content-Type: application/x-protobuf")
            it.println("Content-Length: " + content.size)
            it.println()
            it.write(content)
            it.flush()
        }
    }

    private suspend fun loadContent(route: String): ByteArray? {
        val creator = trailNetworkCreator ?: return null
        // One non-numeric segment makes the whole function return null; segments past the third
        // are ignored.
        val parts = route.split("/").map { it.toIntOrNull() ?: return null }
        if (parts.size < 3) return null
        // The path order is zoom/column/row, passed to the creator as z, x and y with an empty
        // data array.
        val (zoom,column,row) = parts
        val bitmapStream = ByteArrayOutputStream()
        val offset = ByteArray(0)
        bitmapStream.write(creator.crateTile(x = column, y = row, z = zoom, data = offset))
        bitmapStream.flush()
        return bitmapStream.toByteArray()
    }

    private fun writeServerError(output: PrintStream?) {
        // Only a status line is sent, with no headers or blank line.
        output?.println("HTTP/1.0 500 Internal Server Error")
        output?.flush()
    }
}

// Runs block on this resource, closing it also when the coroutine gets cancelled.
suspend inline fun <T : Closeable, R> T.useCancellably(crossinline block: (T) -> R): R =
    suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { close() }
        // use closes the resource after block returns or throws; the handler above closes it if
        // cancellation comes first.
        val result = use(block)
        continuation.resume(result) { close() }
    }
