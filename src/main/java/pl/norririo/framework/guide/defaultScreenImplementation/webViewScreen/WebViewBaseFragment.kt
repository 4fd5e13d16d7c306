/*
 * Loads one page's HTML from the guide database off the main thread and renders it in a web view.
 * onViewCreated reads the slug, runs loadPage on the IO dispatcher inside the view lifecycle's
 * scope, then passes the decorated HTML to the web view from the coroutine's own context.
 */
package pl.norririo.framework.guide.defaultScreenImplementation.webViewScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.decorators.WebViewDecorator
import pl.norririo.framework.guide.aboutApp.AboutAppImageDir
import pl.norririo.framework.guide.converters.PageConverter
import pl.norririo.framework.guide.extensions.getSlug
import pl.norririo.framework.treespot_database.TreespotDatabaseManager

/**
 * Shows the guide database's page whose slug the arguments carry (putSlug) in the web view
 * webViewResourceId of layoutId, decorated by defaultDecorator, over the files dir of
 * [AboutAppImageDir] so that its saved images show. A missing page shows an empty web view.
 */
abstract class WebViewBaseFragment : Fragment() {

    abstract val webViewResourceId: Int
    abstract val defaultDecorator: WebViewDecorator
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to an empty slug rather than null, because the query needs a
        // bound string.
        val slug = arguments?.getSlug().orEmpty()
        // The view lifecycle scope cancels this coroutine when the view is destroyed, so the web
        // view lookup below does not run after that.
        viewLifecycleOwner.lifecycleScope.launch {
            val page = withContext(DispatcherProvider.IO) { loadPage(slug) }
            // Relative image paths in the page resolve against this base, which ends in a slash
            // and points at that files directory.
            view.findViewById<WebView>(webViewResourceId).loadDataWithBaseURL(
                "file://${AboutAppImageDir.fileDir.absolutePath}/", defaultDecorator.build(page.orEmpty()), "text/html", "UTF-8", null
            )
        }
    }

    /**
     * Only id and content are selected. firstOrNull keeps the first match and gives null when no
     * page has the slug.
     */
    private suspend fun loadPage(slug: String): String? = PageConverter().fastConvertToList(
        TreespotDatabaseManager.currentDatabase.getDatabaseHelper().readableDatabase
            .rawQuery("SELECT page.id, page.content FROM page WHERE page.slug = ?", arrayOf(slug))
    ).firstOrNull()?.content
}
