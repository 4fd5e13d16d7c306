/*
 * Navigation actions that a host implements; ShortcutsFragment calls them when a shortcut is
 * tapped.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts

interface ShortcutsPort {

  fun openAboutApp()

  fun openMap()

  fun openPlaces()

  fun openCategories()

  fun openTrips()

  fun openSettings()
}
