/*
 * Routes a QR scan call's outcome to a listener: each entry point gets a launch result from the
 * call, then resolveResult awaits the scanned text or reports missing camera permission.
 */
package pl.norririo.framework.core.qr

class QrCallWrapper(
    val call: QrCodeCall,
    val listener: QrListener
) {
    suspend fun checkIfShouldBeLaunched() {
        val result = call.checkIfShouldBeLaunched()
        resolveResult(result, call)
    }

    private suspend fun resolveResult(launchResult: QrCodeCall.Result?, call: QrCodeCall) {
        when (launchResult) {
            QrCodeCall.Result.Launched -> {
                val text = call.await()
                listener.onQrLoaded(text)
            }
            QrCodeCall.Result.NoCameraPermission -> listener.noCameraPermission()
            // Null is returned only when no permission request is pending, and it fires no
            // callback.
            null -> {}
        }
    }

    suspend fun launch() {
        val result = call.launch()
        resolveResult(result, call)
    }
}
