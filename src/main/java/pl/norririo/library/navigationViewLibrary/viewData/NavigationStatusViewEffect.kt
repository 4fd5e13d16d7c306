/*
 * Start and end events of navigation, consumed once rather than kept as state.
 */
package pl.norririo.library.navigationViewLibrary.viewData

/**
 * One-off signals that navigation began or ended, delivered as events to the navigation screens.
 */
enum class NavigationStatusViewEffect {
    NavigationStarted,
    NavigationFinished,
}
