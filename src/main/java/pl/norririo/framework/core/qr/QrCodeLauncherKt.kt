/*
 * Builds a bare QrCodeCall without a listener for a fragment or an activity; the fragment form
 * calls requireActivity, so the fragment must be attached.
 */
@file:JvmName("QrCodeLauncherKt")

package pl.norririo.framework.core.qr

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Fragment.prepareQrCall(
): QrCodeCall {
    return QrCodeLauncher(
        this,
        QrCodeContract(fragment = this),
        requireActivity()
    ).prepareCall()
}

fun FragmentActivity.prepareQrCall(
): QrCodeCall {
    return QrCodeLauncher(
        this,
        QrCodeContract(activity = this),
        activity = this
    ).prepareCall()
}
