/*
 * Extension helpers on Context, Fragment, FragmentActivity and View that build and start Intents
 * for activities, a service, the dialer, a browser, email and image sharing, read system services
 * and configuration, and set screen orientation. The helpers keep no shared state. The Fragment
 * variants get their context from requireContext, so they work only while the fragment is
 * attached.
 */
package pl.norririo.library.android_utils_library

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Reified T lets T::class.java be read at the call site, so the Intent targets that activity
 * without a Class argument.
 */
inline fun <reified T : AppCompatActivity> Context.startActivity() = startActivity(Intent(this, T::class.java))

inline fun <reified T : AppCompatActivity> Context.startActivityWithBundle(bundle: Bundle) = startActivity(
    Intent(
        this,
        T::class.java
    ).putExtras(bundle)
)

/**
 * requireContext throws IllegalStateException when the fragment is not attached to a context.
 */
inline fun <reified T : AppCompatActivity> Fragment.startActivity() =
    requireContext().let { it.startActivity(Intent(it, T::class.java)) }

inline fun <reified T : AppCompatActivity> Fragment.startActivityWithBundle(bundle: Bundle) =
    requireContext().let { it.startActivity(Intent(it, T::class.java).putExtras(bundle)) }

/**
 * The result is WifiManager.isWifiEnabled, which reports whether Wi-Fi is switched on, so it can
 * be true with no network joined.
 */
fun Context.isConnectedViaWiFi() = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled

fun Context.isConnectedToInternet(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null activeNetworkInfo, meaning no active network, gives false; a network that is still
    // connecting counts as true.
    return cm.activeNetworkInfo?.isConnectedOrConnecting == true
}

val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun Context.openDialer(phone: String) {
    val intent = Intent(Intent.ACTION_DIAL)
    // The number goes into the tel: URI unchanged; ACTION_DIAL only pre-fills the dialer and
    // places no call.
    intent.data = Uri.parse("tel:$phone")
    startActivity(intent)
}

fun Context.openBrowser(url: String) {
    var urlInner = url
    if (!urlInner.startsWith("http://") && !urlInner.startsWith("https://")) {
        urlInner = "http://$urlInner"
    }
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(urlInner)
    startActivity(intent)
}

fun Context.openEmail(email: String) {
    val intent = Intent(Intent.ACTION_SEND)
    // The message/rfc822 type limits handlers to email apps, and EXTRA_EMAIL takes an array of
    // addresses, so the single address is wrapped.
    intent.type = "message/rfc822"
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(email))
    startActivity(intent)
}

inline fun <reified T : Service> Context.startServiceWithBundle(bundle: Bundle) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(bundle)
    startService(intent)
}

fun Context.shareImage(uri: Uri) {
    val shareIntent = Intent(Intent.ACTION_SEND)
    shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
    // The read grant lets the receiving app open a content URI that it could not read otherwise.
    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    shareIntent.type = "image/*"
    startActivity(shareIntent)
}

fun Context.isPortrait() = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

fun Context.isLandscape() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Masks the flags with FLAG_DEBUGGABLE; a nonzero result means the app is built as debuggable.
 */
fun Context.isDevelop() = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

fun FragmentActivity.lockOnPortrait() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
}

fun FragmentActivity.lockOnLandscape() {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
}

fun FragmentActivity.releaseOrientationLock() {
    // UNSPECIFIED hands the orientation choice back to the system.
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
}

/**
 * The cast throws if the view's params are not MarginLayoutParams; assigning them back is what
 * makes the view apply the change.
 */
fun View.updateLayoutMargins(block: (ViewGroup.MarginLayoutParams) -> Unit) =
    (this.layoutParams as ViewGroup.MarginLayoutParams).apply(block).let { layoutParams = it }

/**
 * The cast to T is unchecked, so the caller picks the parent's type, e.g.
 * updateLayoutParams<LinearLayout.LayoutParams> { weight = 1f }.
 */
fun <T : ViewGroup.LayoutParams> View.updateLayoutParams(block: T.() -> Unit) = (this.layoutParams as T).apply(block).let {
    layoutParams = it
}
