/*
 * Sets up a navigation drawer's content. It binds the given drawer view and keeps the logo below
 * the top system inset. It makes each menu entry close the drawer and then ask AppNavigation to
 * open the matching screen. Nothing is wired until initView is called with the DrawerLayout and
 * its drawer content view.
 */
package pl.norririo.treespot.commonUi.drawer

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding

class DrawerView (
    private val appNavigation: AppNavigation,
    val activity: FragmentActivity

){

    fun initView(root: DrawerLayout, drawerView: ViewGroup) {

        LayoutDrawerBinding.bind(drawerView).apply {
            // Push the logo below the status bar
            this.root.setOnApplyWindowInsetsListener { _, windowInsets ->
                
                this.appLogo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // Recomputed on every inset pass; for example, a 24px inset plus 16dp at
                    // density 3 (48px) gives a 72px margin.
                    topMargin = windowInsets.systemWindowInsetTop + activity.dip(16)
                }
                // The insets are handed back unchanged.
                windowInsets
            }
            val closeDrawer = {
                root.closeDrawer(Gravity.START, false)
            }
            this.menuMap.onClick {
             // Every entry closes the drawer first and navigates second.
             closeDrawer.invoke()
                appNavigation.openMap()
            }
            this.menuPlaces.onClick {
                closeDrawer.invoke()
                appNavigation.openPlaces()
            }
            this.menuSavedTrips.onClick {
                closeDrawer.invoke()
                appNavigation.openSavedTrips()
            }
            this.menuTrips.onClick {
                closeDrawer.invoke()
                appNavigation.openTrips()
            }
            this.menuSettings.onClick {
                closeDrawer.invoke()
                appNavigation.openSettings()
            }



        }
    }
}
