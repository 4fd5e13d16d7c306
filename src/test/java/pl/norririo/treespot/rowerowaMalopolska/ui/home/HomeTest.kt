/*
 * Both tests first run AppStart.startToMap, then build IntroActivity through Robolectric and take
 * the HomeFragment from its container. The first test checks that the home's search finds a place,
 * a trip and the settings screen, and that the places shortcut launches the places feature. The
 * second replaces the home by changing the language, scrolls it, then replays the window's
 * scroll-changed dispatch, which passes only if no listener throws.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home

import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.treespot.commonModel.screenSearch.SearchResultScreen
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.rowerowaMalopolska.AppStart
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.navigation.getNavigationDestination
import pl.norririo.treespot.rowerowaMalopolska.navigation.intro.IntroActivity
import pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts.ShortcutView
import pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts.ShortcutsFragment
import server.StubServerRule

/** The home screen as Android starts IntroActivity after the app's start, on the guide database the start made. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @get:Rule
    val server = StubServerRule()

    @Test
    fun homeSearchesShowsRecommendationsAndAShortcutOpensItsScreen() {
        AppStart.startToMap()
        // The application's shadow records started activities, read at the end of the test.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        AppStart.idle()
        val home = intro.supportFragmentManager.findFragmentById(R.id.intro_fragment_container) as HomeFragment
        val view = home.requireView()
        // adapter!! fails the test if a list has no adapter; the wait ends when both lists have
        // items.
        AppStart.idleUntil(20) {
            listOf(R.id.recommended_places_list, R.id.recommended_trips_list)
                .all { view.findViewById<RecyclerView>(it).adapter!!.itemCount > 0 }
        }

        // The three queries run in turn on the IO dispatcher and destructure in order into place,
        // trip and screen results. The settings query is read from resources, so it matches the
        // screen name in the current language.
        val (place, trip, screen) = runBlocking(Dispatchers.IO) {
            listOf("wawelskie", "Kopiec", intro.getString(R.string.settings)).map { home.viewModel.getResult(it) }
        }
        assertTrue(place.filterIsInstance<SearchResultPlace>().isNotEmpty())
        assertTrue(trip.filterIsInstance<SearchResultTrip>().isNotEmpty())
        assertTrue(screen.any { it is SearchResultScreen.Settings })

        // single throws unless exactly one ShortcutsFragment is attached to the home.
        val shortcuts = home.childFragmentManager.fragments.filterIsInstance<ShortcutsFragment>().single()
        val shortcutViews = shortcuts.requireView().findViewById<android.view.ViewGroup>(R.id.shortcut_layout)
        (0 until shortcutViews.childCount).map { shortcutViews.getChildAt(it) as ShortcutView }
            .single { it.shortcut.nameRes == R.string.places }.performClick()
        // nextStartedActivity takes the intent the click started, and its extras must name
        // feature_places as the destination.
        assertEquals(R.id.feature_places, application.nextStartedActivity.extras!!.getNavigationDestination())
    }

    @Test
    fun homeScrollsAfterALanguageChangeReplacesIt() {
        AppStart.startToMap()
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        AppStart.idle()
        val first = intro.supportFragmentManager.findFragmentById(R.id.intro_fragment_container)
        LanguageManager(intro).setLanguage(intro, LanguageManager.Language.Pl)
        AppStart.idle()
        val home = intro.supportFragmentManager.findFragmentById(R.id.intro_fragment_container) as HomeFragment
        // Reference inequality shows the language change swapped in a new HomeFragment.
        assertTrue(home !== first)

        // The dispatch below is reached by reflection because dispatchOnScrollChanged is hidden.
        // It runs every registered scroll listener at once, and a throwing listener fails the
        // test, which makes no assertion after it.
        home.requireView().findViewById<ScrollView>(R.id.home_scroll_view).scrollTo(0, 175)
        // What the window does on its next frame after a scroll; the replaced home's listener threw here
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }
            .invoke(intro.window.decorView.viewTreeObserver)
    }
}
