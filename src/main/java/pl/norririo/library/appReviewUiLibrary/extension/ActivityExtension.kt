/*
 * Sends a view intent for this app's store web page, addressed by the running package name.
 */
package pl.norririo.library.appReviewUiLibrary.extension

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

fun FragmentActivity.openRating() {
    // The link is plain http, so the store app or a browser can handle it.
    val url = "http://play.google.com/store/apps/details?id=$packageName"
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    startActivity(intent)
}
