/*
 * The camera modes the navigation view switches between.
 */
package pl.norririo.library.navigationViewLibrary.viewData

/**
 * How the map camera follows the user: freely (Normal) or locked on the route ahead (Navigation).
 */
enum class CameraState {
    Normal,
    Navigation,
}
