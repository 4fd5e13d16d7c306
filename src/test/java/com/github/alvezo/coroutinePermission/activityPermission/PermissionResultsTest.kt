/*
 * Robolectric tests of the suspending permission requests. A request starts as a coroutine on the
 * main dispatcher. The test answers it through onRequestPermissionsResult with the code the shadow
 * activity recorded, then reads the deferred result after the main looper idles. The cases cover
 * answers per activity, an answer that arrives after recreation, and the static entry point with
 * no resumed activity.
 */
package com.github.alvezo.coroutinePermission.activityPermission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.github.alvezo.coroutinePermission.CoroutinePermissionsInitProvider
import com.github.alvezo.coroutinePermission.PermissionRequestState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * getCompleted is experimental in kotlinx.coroutines, hence the opt-in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class PermissionResultsTest {

    /**
     * setup() takes the activity through create, start and resume.
     */
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()

    /**
     * The block runs up to its first suspension at once; idling then lets any main-thread work it
     * posted run before the caller continues.
     */
    private fun <T> runOnMain(block: suspend () -> T): Deferred<T> =
        CoroutineScope(Dispatchers.Main.immediate).async { block() }
            .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun requestCameraAnswered(activity: FragmentActivity, answer: Int): Boolean {
        val result = runOnMain { SuspendActivityPermissions(activity).requestCamera() }
        // The shadow records the request code the library used, so this answer reaches the
        // matching pending request.
        activity.onRequestPermissionsResult(
            shadowOf(activity).lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.CAMERA),
            intArrayOf(answer)
        )
        shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws if the request is still waiting, so a request left hanging fails the
        // test.
        return result.getCompleted()
    }

    @Test
    fun requestReturnsTheUsersAnswer() {
        // Android takes one request per activity at a time, and only its own answer path ends it.
        val otherActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // The first activity gets a refusal and the second a grant, and each result must match its
        // own answer.
        assertFalse(requestCameraAnswered(controller.get(), PackageManager.PERMISSION_DENIED))
        assertTrue(requestCameraAnswered(otherActivity, PackageManager.PERMISSION_GRANTED))
    }

    @Test
    fun answerAfterRecreationIsReadOnce() {
        // Started but not answered before the activity is recreated.
        val pending = runOnMain { SuspendActivityPermissions(controller.get()).requestCamera() }
        val requestCode = shadowOf(controller.get()).lastRequestedPermission.requestCode
        // recreate() replaces the activity, so controller.get() returns the new instance from here
        // on.
        controller.recreate()
        // The coroutine tied to the old activity is cancelled, so the answer cannot complete it.
        pending.cancel()
        // Delivered to the new activity under the old request code.
        controller.get().onRequestPermissionsResult(
            requestCode,
            arrayOf(Manifest.permission.CAMERA),
            intArrayOf(PackageManager.PERMISSION_GRANTED)
        )

        // A fresh instance over the recreated activity must find the stored answer.
        val permissions = SuspendActivityPermissions(controller.get())

        // The first read returns the answer and consumes it, so the second read finds nothing
        // pending.
        assertEquals(PermissionRequestState.ACCEPTED, permissions.getRequestCamera())
        assertEquals(PermissionRequestState.NO_REQUEST_PENDING, permissions.getRequestCamera())
    }

    @Test
    fun staticRequestWithoutResumedActivityIsRefusedUnlessGranted() {
        // Initialises CoroutinePermissions.instance as the app's provider would.
        Robolectric.setupContentProvider(CoroutinePermissionsInitProvider::class.java)
        // Pausing leaves no resumed activity to host a request.
        controller.pause()

        // With no resumed activity and no grant, this completes without waiting for any answer.
        val refused = runOnMain { CoroutinePermissions.instance.requestExternalStorageWrite() }
        // Granting at the application level means the second call finds the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val granted = runOnMain { CoroutinePermissions.instance.requestExternalStorageWrite() }

        // Both results were ready without any onRequestPermissionsResult call, so neither waited
        // on a dialog.
        assertFalse(refused.getCompleted())
        assertTrue(granted.getCompleted())
    }
}
