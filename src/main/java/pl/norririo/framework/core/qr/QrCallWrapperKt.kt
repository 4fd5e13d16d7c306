/*
 * Builds a listener-wrapped QR scan call from an activity or a fragment, with the activity or
 * fragment acting as the result caller.
 */
@file:JvmName("QrCallWrapperKt")

package pl.norririo.framework.core.qr

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.prepareQrCall(
    listener: QrListener
): QrCallWrapper {
    val call = QrCodeLauncher(
        this,
        QrCodeContract(activity = this),
        activity = this
    ).prepareCall()

    return QrCallWrapper(call, listener)
}

fun Fragment.prepareQrCall(
    listener: QrListener
): QrCallWrapper {
    val call = QrCodeLauncher(
        this,
        QrCodeContract(fragment = this),
        requireActivity()
    ).prepareCall()
    return QrCallWrapper(call, listener)
}
