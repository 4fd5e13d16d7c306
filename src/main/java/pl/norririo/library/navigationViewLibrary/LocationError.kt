/*
 * Reasons, from a missing permission to leaving the route, why progress is not shown.
 */
package pl.norririo.library.navigationViewLibrary

/**
 * Why navigation cannot show the user's progress; NavigationViewBinder picks the message for each.
 */
enum class LocationError {
    NO_PERMISSION,
    LOCATION_DISABLED,
    NO_LOCATION,
    OUT_OF_ROUTE,
}
