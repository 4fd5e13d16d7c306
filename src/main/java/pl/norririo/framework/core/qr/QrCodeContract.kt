/*
 * Adapts the ZXing scan activity to an activity result contract that takes no input and returns
 * the scanned text, built from either an activity or a support fragment.
 */
package pl.norririo.framework.core.qr

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.zxing.integration.android.IntentIntegrator

class QrCodeContract private constructor(private val integrator: IntentIntegrator) :
    ActivityResultContract<Unit, String>() {

    constructor(activity: FragmentActivity) : this(
        IntentIntegrator(activity)
    )

    constructor(fragment: Fragment) : this(
        IntentIntegrator.forSupportFragment(fragment)
    )

    override fun createIntent(context: Context, input: Unit) =
        integrator.setOrientationLocked(false)
            .setBeepEnabled(false)
            .createScanIntent()

    override fun parseResult(resultCode: Int, intent: Intent?): String {
        // parseResult receives no request code, so the integrator's own code is passed; a null
        // result or null contents becomes an empty string.
        return (IntentIntegrator.parseActivityResult(IntentIntegrator.REQUEST_CODE, resultCode, intent))
            ?.contents
            ?: ""
    }
}
