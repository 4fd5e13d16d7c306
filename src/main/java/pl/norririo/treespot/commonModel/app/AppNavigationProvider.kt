/*
 * Lets screens get navigation from their hosting activity.
 */
package pl.norririo.treespot.commonModel.app

/**
 * An activity that hands its screens the app navigation.
 */
interface AppNavigationProvider {

    val appNavigation: AppNavigation
}
