/*
 * Runs the launcher start through AppStart and checks its three results: the guide database holds
 * places, the splash asked for BackgroundTaskService with the database update task, and the
 * splash's next screen is the cumulative map. It then renders the map window into target/start.png
 * and its visible texts into target/start.txt. The texts come from a depth-first walk of the view
 * tree. The places query goes through the Koin context that the start set up, so it can only run
 * after startToMap has returned.
 */
package pl.norririo.treespot.rowerowaMalopolska

import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import pl.norririo.framework.core.extensions.serviceTaskExists
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.UPDATE_DATABASE_TASK
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.rowerowaMalopolska.service.BackgroundTaskService
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapFeatureActivity
import pl.norririo.treespot.rowerowaMalopolska.ui.splash.SplashActivity
import server.StubServerRule

/**
 * The app's start as the launcher runs it ([AppStart]): the splash waits for the guide database,
 * starts the background service with the start tasks and opens the map, whose screen goes to
 * target/start.png and its texts to target/start.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    /**
     * A JUnit rule, so the server is up around each test method and the whole start below runs
     * while it serves.
     */
    @get:Rule
    val server = StubServerRule()

    @Test
    fun splashCreatesTheDatabaseStartsTheTasksAndOpensTheMap() {
        // splashIntents is read after the start has finished, so it holds the pair the splash sent
        // during this run: first the service intent, then the next screen's intent.
        val map = AppStart.startToMap()
        val (service, next) = AppStart.splashIntents

        // runBlocking keeps the query on the test thread until the repository returns, so the
        // non-empty check below sees the database as the start left it.
        val places = runBlocking {
            KoinContextHandler.get().get<PlaceRepository>().getPlaces(ItemSqlBuilder().withSimple().buildSql())
        }
        assertTrue(places.isNotEmpty())
        // The !! on component and extras makes the test fail with a NullPointerException if the
        // splash sent an implicit intent or no task bundle.
        assertEquals(BackgroundTaskService::class.java.name, service.component!!.className)
        assertTrue(service.extras!!.serviceTaskExists(UPDATE_DATABASE_TASK))
        assertEquals(CumulativeMapFeatureActivity::class.java.name, next.component!!.className)

        // The decor view is measured and laid out at exactly 480 by 800, so the drawing below does
        // not depend on the sandbox's screen size. Without layout, the children would have no size
        // and would draw nothing.
        val root = map.get().window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        // The bitmap matches the laid-out size. With NATIVE graphics mode, draw produces real
        // pixels in it.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Both paths are relative to the working directory, so the target folder must already
        // exist, or the stream throws FileNotFoundException. PNG is lossless, so the quality value
        // of 100 has no effect.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // One line per visible non-blank text, in depth-first view order.
        File("target/start.txt").writeText(texts(root).joinToString("\n"))
    }

    /**
     * An invisible or gone view drops its whole subtree. TextView is tested before ViewGroup, so a
     * TextView subclass gives its own text. Any other leaf view gives nothing.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
