/*
 * One test walks the user panel. It starts the app to the map, opens the screen that the drawer's
 * settings entry starts, and opens that screen's user panel. It then moves through sign-in,
 * sign-up, account and sign-in again, each time waiting until the panel's nav host shows the
 * expected fragment. The signed-up login is reused after signing out, so the final account screen
 * comes from signing in, and its points and pinned ranking row are what the server returns.
 */
package pl.norririo.treespot.featureUser

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.treespot.featureUser.account.UserAccountFragment
import pl.norririo.treespot.featureUser.signIn.SignInFragment
import pl.norririo.treespot.featureUser.signUp.SignUpFragment
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.rowerowaMalopolska.AppStart
import pl.norririo.treespot.rowerowaMalopolska.R
import server.StubServerRule

/**
 * The user panel of the screen the map's drawer opens, against the stand-in server: sign up, sign
 * out, sign in; the account shows the server's points (asked for with the stored token) and the
 * ranking pins the user's row.
 */
@RunWith(RobolectricTestRunner::class)
class UserAccountFlowTest {

    @get:Rule
    val server = StubServerRule()

    @Test
    fun signUpSignOutSignInShowsThePointsAndPinsTheUsersRankingRow() {
        val map = AppStart.startToMap()
        map.get().findViewById<View>(R.id.menu_settings).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The activity class is taken from the intent's component by reflection, so the test
        // builds whichever activity the menu started.
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
            .setup().get() as FragmentActivity
        val panel = activity as UserPanelProvider
        panel.userPanel.open()
        // The panel's nav host is nested among the child fragments of the user panel fragment.
        val host = activity.supportFragmentManager.findFragmentById(R.id.user_panel_fragment)!!
            .childFragmentManager.findFragmentById(R.id.user_panel_host_fragment) as NavHostFragment
        fun screen(type: Class<out Fragment>): View {
            // Waits up to 20 seconds for the panel to navigate to the given fragment type, then
            // returns that fragment's view.
            AppStart.idleUntil(20) { type.isInstance(host.childFragmentManager.primaryNavigationFragment) }
            return host.childFragmentManager.primaryNavigationFragment!!.requireView()
        }
        // Fills each EditText named by id with its paired text.
        fun View.type(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

        screen(SignInFragment::class.java).findViewById<View>(R.id.to_sign_up_button).performClick()
        screen(SignUpFragment::class.java).apply {
            type(R.id.user_login to "ala", R.id.password to "sekret1", R.id.confirm_password to "sekret1", R.id.email to "ala@example.pl")
            findViewById<View>(R.id.sign_up_button).performClick()
        }
        screen(UserAccountFragment::class.java).findViewById<View>(R.id.sign_out_button).performClick()
        screen(SignInFragment::class.java).apply {
            // Signing out must have cleared the logged-in state before the user signs in again.
            assertFalse(panel.port.userPanelViewModel.isLoggedIn())
            type(R.id.user_login to "ala", R.id.password to "sekret1")
            findViewById<View>(R.id.sign_in_button).performClick()
        }
        val account = screen(UserAccountFragment::class.java)
        val pinned = account.findViewById<View>(R.id.user_ranking)
        val history = account.findViewById<RecyclerView>(R.id.points_acquired_event_list)
        // Both the points history and the pinned row load after the account shows, so the test
        // waits for both.
        AppStart.idleUntil(20) { history.adapter!!.itemCount > 0 && pinned.isShown }

        assertEquals("ala", account.findViewById<TextView>(R.id.username_value).text.toString())
        assertEquals("10 pkt.", account.findViewById<TextView>(R.id.points_value).text.toString())
        // The pinned row repeats the score shown in the account header.
        assertEquals("a", pinned.findViewById<TextView>(R.id.letter).text.toString())
        assertEquals("10", pinned.findViewById<TextView>(R.id.score).text.toString())
    }
}
