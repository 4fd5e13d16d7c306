/*
 * Wraps the activity result registry in suspending calls. request registers a one-shot launcher
 * under a per-permission key, launches it and waits for the answer; getRequestState briefly
 * registers under the same key to collect an answer stored there. Both register without a
 * lifecycle owner and unregister by themselves.
 */
package com.github.alvezo.coroutinePermission.activityPermission

import android.Manifest
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.github.alvezo.coroutinePermission.PermissionRequestState
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Requests runtime permissions through the activity result API of [activity]. Each permission
 * has its own registry key, so an answer that arrives after the activity was recreated can still
 * be read with [getRequestState].
 */
class SuspendActivityPermissions(private val activity: ComponentActivity) {

    suspend fun requestCamera(): Boolean = request(Manifest.permission.CAMERA)

    fun getRequestCamera(): PermissionRequestState = getRequestState(Manifest.permission.CAMERA)

    /**
     * Suspends until the user answers; a permission already granted returns true at once.
     */
    suspend fun request(permission: String): Boolean = withContext(Dispatchers.Main.immediate) {
        // Declared outside the suspending block so the finally can unregister it whether the user
        // answered or the coroutine was cancelled.
        var launcher: ActivityResultLauncher<String>? = null
        try {
            suspendCancellableCoroutine { continuation ->
                launcher = activity.activityResultRegistry.register(
                    keyOf(permission),
                    ActivityResultContracts.RequestPermission()
                ) { granted ->
                    if (continuation.isActive) {
                        // Resumes only while still waiting, so an answer arriving after
                        // cancellation is ignored.
                        continuation.resume(granted)
                    }
                }
                launcher?.launch(permission)
            }
        } finally {
            launcher?.unregister()
        }
    }

    /**
     * The registry hands a pending answer to a callback at once when it registers, and keeps
     * nothing otherwise.
     */
    fun getRequestState(permission: String): PermissionRequestState {
        var state = PermissionRequestState.NO_REQUEST_PENDING
        activity.activityResultRegistry.register(
            keyOf(permission),
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            state = if (granted) PermissionRequestState.ACCEPTED else PermissionRequestState.DENIED
        }.unregister()
        return state
    }

    /**
     * For example, CAMERA gives the key coroutinePermission_android.permission.CAMERA, so each
     * permission has its own slot in the registry.
     */
    private fun keyOf(permission: String) = "coroutinePermission_$permission"
}
