/*
 * Lets a screen open or close its host's drawer without knowing its layout.
 */
package pl.norririo.framework.core.base

/**
 * A screen host with a side drawer menu.
 */
interface DrawerMenuView {
    fun openMenu()
    fun closeMenu()
}
