/*
 * Hosts the navigation graph, drawer menu and user panel bottom sheet in one activity. onCreate
 * inflates the layout and routes to a target only while the nav controller still sits on the empty
 * start fragment. It tries a destination list from a creator in the intent extras first, and falls
 * back to a single destination id from the extras. It then wires the drawer and starts the user
 * panel. Collaborators that look up views are lazy, so they are only built after setContentView.
 */
package pl.norririo.treespot.rowerowaMalopolska.navigation

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import org.koin.android.viewmodel.ext.android.viewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.framework.core.destination.getDestinationCreator
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.commonUi.drawer.DrawerView
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.navigation.appNav.InsideActivityAppNav
import pl.norririo.treespot.rowerowaMalopolska.navigation.appNav.OutsideActivityAppNav

internal class AppActivity : AppCompatActivity(),
    AppNavigationProvider,
    InsetsProvider, DrawerMenuView, UserPanelProvider {
    private val userPanelViewModel by viewModel<UserPanelViewModel>()
    /**
     * Lazy because findViewById must run after setContentView; the first access is the onStart
     * call at the end of onCreate.
     */
    private val userPanelImplementation by lazy {
        UserPanelImplementation(
            bottomSheet = findViewById(R.id.bottom_sheet),
            viewModel = userPanelViewModel,
            coroutineScope = lifecycleScope
        )
    }

    override val appNavigation: AppNavigation by lazy { InsideActivityAppNav(navigationController, this) }
    /**
     * Throws if the layout has no nav_host_fragment, because of the non-null assertion; it is
     * first resolved by the start-position check in onCreate.
     */
    private val navigationController by lazy {
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app)
        // Skips all routing when the current destination is anything other than emptyAppFragment.
        if (isOnStartPositon()) navigate()
        DrawerView(OutsideActivityAppNav(this), this).initView(
            root = this@AppActivity.findViewById(R.id.app_root),
            drawerView = this@AppActivity.findViewById(R.id.layout_drawer)
        )
        userPanelImplementation.onStart(savedInstanceState)
    }

    private fun navigate() {
        // Falls back to the single destination id when there is no creator or its list is empty.
        if (!navigateWithCreator()) navigateToDestination()
    }

    /**
     * The first destination pops emptyAppFragment inclusively, so Back never returns to the
     * placeholder. Later entries stack on top, so a list [A, B] leaves the back stack A, B. The
     * result is true only when a creator exists and returns a non-empty list.
     */
    private fun navigateWithCreator(): Boolean =
        intent.extras?.getDestinationCreator()?.navigate()
            ?.also { destinations ->
                destinations.forEachIndexed { index, it ->
                    if (index == 0) {
                        navigationController.navigate(
                            it.id,
                            it.bundle,
                            NavOptions.Builder()
                                .setPopUpTo(R.id.emptyAppFragment, true)
                                .build()
                        )
                    } else {
                        navigationController.navigate(
                            it.id,
                            it.bundle
                        )
                    }
                }
            }?.isNotEmpty() ?: false

    private fun navigateToDestination() {
        val destination = getDestination()
        if (checkIfShouldNavigateToDestination(destination)) navigationController.navigate(
            destination,
            intent.extras,
            NavOptions.Builder()
                .setPopUpTo(R.id.emptyAppFragment, true)
                .build()
        )
    }

    /**
     * Throws only when the extras are missing. Extras without the key yield -1, which the check
     * below rejects, so no navigation happens.
     */
    private fun getDestination(): Int =
        intent?.extras?.getNavigationDestination()
            ?: throw IllegalArgumentException("This activity have to be started with navigation destination")

    private fun checkIfShouldNavigateToDestination(destination: Int?): Boolean =
        destination != null && destination != -1

    fun isOnStartPositon() =
        navigationController.currentDestination?.id == R.id.emptyAppFragment

    /**
     * Insets are measured on the app_root view, the same view that serves as the DrawerLayout.
     */
    private val viewInsetsProvider by lazy { ViewInsetsProvider(findViewById(R.id.app_root)) }
    override val insetsLiveData: LiveData<Insets> by lazy { viewInsetsProvider }

    /**
     * Both menu calls act on the START drawer with animation.
     */
    override fun openMenu() = findViewById<DrawerLayout>(R.id.app_root).openDrawer(GravityCompat.START, true)

    override fun closeMenu() = findViewById<DrawerLayout>(R.id.app_root).closeDrawer(GravityCompat.START, true)

    /**
     * userPanel and port are the same lazily built instance, so both see one shared state.
     */
    override val userPanel: UserPanel
        get() = userPanelImplementation
    override val port: UserPanelPort
        get() = userPanelImplementation
}
