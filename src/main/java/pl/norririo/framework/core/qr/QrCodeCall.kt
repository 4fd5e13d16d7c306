/*
 * Puts a camera permission check in front of a scan activity call: the scan starts only when
 * permission is granted, and await then gives the scanned text.
 */
package pl.norririo.framework.core.qr

import com.github.alvezo.coroutinePermission.PermissionRequestState
import com.github.alvezo.coroutinePermission.activityPermission.SuspendActivityPermissions
import pl.norririo.framework.core.activityCall.SuspendedActivityCall

class QrCodeCall(
    private val permissions: SuspendActivityPermissions,
    private val call: SuspendedActivityCall<Unit, String>
) {
    suspend fun checkIfShouldBeLaunched(): Result? {
        // Maps the camera permission request state: accepted starts the scan, denied reports it,
        // and no pending request gives null.
        return when (permissions.getRequestCamera()) {
            PermissionRequestState.DENIED -> Result.NoCameraPermission
            PermissionRequestState.ACCEPTED -> {
                call.launch(Unit)
                Result.Launched
            }
            PermissionRequestState.NO_REQUEST_PENDING -> null
        }
    }

    suspend fun launch(): Result {
        // requestCamera returning true means granted, and only then is the scan started.
        return if (permissions.requestCamera()) {
            call.launch(Unit)
            Result.Launched
        } else {
            Result.NoCameraPermission
        }
    }

    suspend fun await(): String {
        return call.await()
    }

    sealed class Result {
        object Launched : Result()
        object NoCameraPermission : Result()
    }
}
