/*
 * Wraps an HTML string and shows it in one of two ways. In a WebView, WebViewDecorator wraps it
 * with justified text, no horizontal scroll and the font, colour, size and spacing from the given
 * settings. In a TextView, it is set as HTML with clickable links.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.text.method.LinkMovementMethod
import android.webkit.WebView
import android.widget.TextView
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.library.view_utils_library.setHtml
import pl.norririo.treespot.coretreespotbridge.settings.BaseWebViewSettings
import pl.norririo.treespot.coretreespotbridge.webView.CustomWebViewClient

@JvmInline
value class HtmlDescription(val description: String)
{
	fun asString() = description
	
	fun loadToWebView(webView: WebView, webViewSettings: BaseWebViewSettings)
	{
		// Set before loading, so the loaded page is handled by this client.
		webView.webViewClient = CustomWebViewClient(webView.context, null)
		webView.settings.defaultTextEncodingName = "utf-8"
		// Base URL and history URL are null; the decorated HTML is passed as UTF-8 data.
		webView.loadDataWithBaseURL(
			null,
			WebViewDecorator().removeHorizontalScroll().setTextAligment("justify").setFont(webViewSettings.WEB_VIEW_FONT_PATH, webViewSettings.WEB_VIEW_FONT).setFontColor(webViewSettings.WEB_VIEW_FONT_COLOR)
				.setFontSize(webViewSettings.WEB_VIEW_FONT_SIZE).setLineSpace(webViewSettings.WEB_VIEW_FONT_SPACING).build(description),
			"text/html", "UTF-8", null
		)
	}
	
	fun loadToTextView(textView: TextView)
	{
		textView.linksClickable = true
		// Without LinkMovementMethod, taps on links in the rendered HTML would do nothing.
		textView.movementMethod = LinkMovementMethod.getInstance()
		textView.setHtml(description)
	}
}
