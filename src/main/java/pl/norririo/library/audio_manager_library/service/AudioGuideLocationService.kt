/*
 * Runs a foreground service that streams high-accuracy location fixes to an
 * AudioGuideLocationChecker and publishes any place the checker returns through
 * AudioGuidePreferences. The companion stores the mode in AudioGuidePreferences before starting
 * the service, and the checker reads that mode once, when it is first built on the first fix.
 * Location observation runs in the service's coroutine scope on Main, and each fix's check is
 * moved to IO. Cancelling the job in onDestroy ends both.
 */
package pl.norririo.library.audio_manager_library.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

import com.github.alvezo.coroutineLocation.provider.observeLocation
import com.github.alvezo.coroutineLocation.state.LocationState
import com.google.android.gms.location.LocationRequest

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoin

import pl.norririo.library.audio_manager_library.R
import pl.norririo.library.audio_manager_library.database.audio_trip.AudioTripRepository
import pl.norririo.library.audio_manager_library.database.current_place.CurrentPlacesRepository
import pl.norririo.library.audio_manager_library.database.visited_places.VisitedPlacesRepository
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.mvvm.architecture.liveData.postEvent

class AudioGuideLocationService : LifecycleService(), CoroutineScope {

    companion object {
        /**
         * The mode is written before the start request. A service that is already running keeps
         * the checker built with the earlier mode, because the lazy checker is created only once.
         */
        fun startService(context: Context, audioGuideMode: AudioguideMode) {
            AudioGuidePreferences.mode = audioGuideMode
            val intent = Intent(context, AudioGuideLocationService::class.java)
            // From API 26 the platform expects startForeground soon after this call, and onCreate
            // makes that call before it requests locations.
            ContextCompat.startForegroundService(context, intent)
        }

        fun stopService(context: Context) {
            val intent = Intent(context, AudioGuideLocationService::class.java)
            context.stopService(intent)
        }
    }

    private val job = Job()
    /**
     * Launches default to the main thread. Because every coroutine is a child of job, one cancel
     * stops them all.
     */
    override val coroutineContext = job + Dispatchers.Main

    /**
     * This lazy is unsynchronized. That is acceptable because it is read only inside the checker's
     * synchronized lazy initializer, which runs once.
     */
    private val audioTripRepository: AudioTripRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    private val visitedPlacesRepository: VisitedPlacesRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    private val currentPlacesRepository: CurrentPlacesRepository by lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get()
    }

    /**
     * This is first read from an IO coroutine. The default synchronized lazy ensures that
     * overlapping fixes share a single checker instance.
     */
    internal val audioGuideLocationChecker: AudioGuideLocationChecker by lazy {
        AudioGuideLocationChecker(
            audioGuideMode = AudioGuidePreferences.mode,
            audioTripRepository = audioTripRepository,
            visitedPlacesRepository = visitedPlacesRepository,
            currentPlacesRepository = currentPlacesRepository
        )
    }

    override fun onCreate() {
        super.onCreate()

        // Notification channels exist only from API 26, so older versions skip creating one.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel("audioguide_service", "Audioprzewodnik")
        } else ""

        val notification = NotificationCompat.Builder(this, channelId)
            .setOngoing(true)
            .setSmallIcon(R.drawable.audioguide_service_icon)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setContentTitle(getString(R.string.audioguide_in_progress))
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .build()

        // Passing the notification to startForeground promotes the service to the foreground.
        // Reusing this id for another notification would replace this one.
        startForeground(4823, notification)

        // Updates are requested every 5 seconds. They may arrive as often as once per second when
        // other location requests supply fixes sooner.
        val locationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(5000)
            .setFastestInterval(1000)

        // Observed in the service's own scope, which onDestroy cancels, so location updates stop
        // when it is destroyed. With no permission source the permission is only checked.
        observeLocation(
            locationRequest = locationRequest,
            coroutinePermissions = null
        ) { state ->
            when (state) {
                is LocationState.Success -> {
                    // Each fix gets its own IO coroutine, so checks for consecutive fixes can
                    // overlap and finish out of order.
                    launch(Dispatchers.IO) {
                        // Current fix without altitude information
                        val latLngAlt = object : LatLngAlt {
                            override val latitude: Double
                                get() = state.location.latitude
                            override val longitude: Double
                                get() = state.location.longitude
                            override val altitude: Double
                                get() = 0.0

                        }
                        // A null result means no place applies to this fix, and nothing is posted.
                        // Otherwise the place goes to both the value holder and the one-shot
                        // event.
                        audioGuideLocationChecker
                            .checkLocation(
                                audioTripId = AudioGuidePreferences.activeTripId,
                                latLngAlt = latLngAlt
                            )
                            ?.let { place ->
                                AudioGuidePreferences.newAudioPlace.postValue(place)
                                AudioGuidePreferences.newAudioPlaceEvent.postEvent(place)
                            }
                    }
                }
                else -> {

                }
            }
        }

    }

    /**
     * IMPORTANCE_NONE keeps the ongoing notification as unobtrusive as the platform allows.
     * Recreating an existing channel does not change its importance, so editing these values later
     * will not affect channels already created on a device.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val chan = NotificationChannel(
            channelId, channelName,
            NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(chan)
        return channelId
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling after super stops location observation and any pending checks. A check that
        // is already running stops only at its next suspension point.
        job.cancel()
    }
}
