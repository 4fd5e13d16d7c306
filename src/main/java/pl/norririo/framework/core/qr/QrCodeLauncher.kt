/*
 * Assembles a QrCodeCall: the launcher is built from the caller on construction, and each
 * prepareCall pairs a permission helper created for the activity with a call prepared for the scan
 * contract.
 */
package pl.norririo.framework.core.qr

import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.FragmentActivity
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import pl.norririo.framework.core.activityCall.SuspendActivityCallLauncher

class QrCodeLauncher(
    private val caller: ActivityResultCaller,
    private val contract: QrCodeContract,
    private val activity: FragmentActivity
) {
    private val launcher = SuspendActivityCallLauncher(caller)

    fun prepareCall(): QrCodeCall {
        return QrCodeCall(
            CoroutinePermissions.createInstanceForActivity(activity),
            launcher.prepareCall(contract)
        )
    }
}
