/*
 * Suspend callbacks for a QR read: the decoded text, or a missing camera permission.
 */
package pl.norririo.framework.core.qr

interface QrListener {
    suspend fun onQrLoaded(qr: String)
    suspend fun noCameraPermission()
}
