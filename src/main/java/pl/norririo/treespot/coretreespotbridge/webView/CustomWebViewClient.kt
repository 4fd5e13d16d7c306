/*
 * Hands http and https links to an external ACTION_VIEW activity instead of loading them in the
 * WebView, and fades an optional panel in after every page load.
 */
package pl.norririo.treespot.coretreespotbridge.webView

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class CustomWebViewClient(
    val context: Context,
    private val panelToFadeInAnimate: View?,
): WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {

        // With no request, returning false lets the WebView handle it.
        val uri = request?.url ?: return false

        // Other schemes fall through to false; these return true so the WebView does not also load
        // them.
        if (uri.toString().startsWith("http://") || uri.toString().startsWith("https://")) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString())))
            return true
        }

        return false
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Resetting to transparent first makes the fade restart on every finished page.
        panelToFadeInAnimate?.alpha = 0f
        super.onPageFinished(view, url)

        // Animates to full opacity over 700 ms, starting slow and speeding up.
        panelToFadeInAnimate
            ?.animate()
            ?.alpha(1f)
            ?.setDuration(700)
            ?.setInterpolator(AccelerateInterpolator())
    }

}
