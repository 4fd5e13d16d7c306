/*
 * Three outcomes getRequestState reports: a stored yes, a stored no, or nothing waiting.
 */
package com.github.alvezo.coroutinePermission

/**
 * Outcome of a permission request made before the activity was recreated.
 */
enum class PermissionRequestState {
    ACCEPTED,
    DENIED,
    NO_REQUEST_PENDING
}
