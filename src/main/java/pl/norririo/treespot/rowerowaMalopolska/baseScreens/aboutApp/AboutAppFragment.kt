/*
 * Shows the about-app screen. The WebView base fragment is set up through the layout, web view id
 * and decorator overrides. After that setup, a version label is shown when the arguments carry a
 * non-empty version and removed otherwise. The web view then gets a transparent background and no
 * overscroll effect.
 */
package pl.norririo.treespot.rowerowaMalopolska.baseScreens.aboutApp

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import pl.norririo.framework.core.decorators.AboutAppWebViewDecorator
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.core.extensions.getVersion
import pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen.WebViewBaseFragment
import pl.norririo.treespot.rowerowaMalopolska.R

internal class AboutAppFragment : WebViewBaseFragment() {
    override val webViewResourceId: Int = R.id.app_web_view
    override val defaultDecorator: WebViewDecorator = AboutAppWebViewDecorator()
    override val layoutId: Int = R.layout.about_app_fragment_layout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        /*Set app version text*/
        arguments?.getVersion().takeIf { it.orEmpty().isNotEmpty() }?.let { appVersion ->
            val versionText = "${getString(R.string.application_version)} $appVersion"
            view.findViewById<TextView>(R.id.app_version)?.run {
                visibility = View.VISIBLE
            }
            view.findViewById<TextView>(R.id.app_version)?.text = versionText
        } ?: run {
            // Runs when the arguments are null or hold no non-empty version; GONE also frees the
            // label's space in the layout.
            view.findViewById<TextView>(R.id.app_version)?.visibility = View.GONE
        }

        // Transparent, so the layout behind the WebView shows through instead of the WebView's own
        // background.
        requireView().findViewById<WebView>(R.id.app_web_view).setBackgroundColor(Color.TRANSPARENT)
        requireView().findViewById<WebView>(R.id.app_web_view).run {
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }
}
