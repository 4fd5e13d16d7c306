/*
 * Builds an AppNavigation for any Context by wrapping it in OutsideActivityAppNav, which, unlike
 * the activity's own navigation, needs no nav controller.
 */
package pl.norririo.treespot.rowerowaMalopolska.navigation

import android.content.Context
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationFactory
import pl.norririo.treespot.rowerowaMalopolska.navigation.appNav.OutsideActivityAppNav

internal class DefaultAppNavigationFactory : AppNavigationFactory {
    override fun fromContext(context: Context): AppNavigation = OutsideActivityAppNav(context)
}
