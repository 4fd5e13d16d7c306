/*
 * startApp first resets the process-wide state left by an earlier start. It then builds App on
 * Robolectric's base context, attaches the manifest's content providers and calls onCreate, in the
 * order Android uses. startToMap adds the splash: it waits for the splash to finish, takes the
 * service and activity intents it started off Robolectric's queues, runs the service through
 * runService and builds the map from the activity intent. runService and the tests rely on
 * idleUntil, which pumps the main looper while background threads work, and the location helpers
 * feed the LocationManager shadow.
 */
package pl.norririo.treespot.rowerowaMalopolska

import android.Manifest
import android.content.ContentProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.startup.AppInitializer
import com.bumptech.glide.Glide
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core.taskSystem.TaskServiceState
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.rowerowaMalopolska.service.BackgroundTaskService
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapFeatureActivity
import pl.norririo.treespot.rowerowaMalopolska.ui.splash.SplashActivity

/**
 * The app's start as Android runs it, for the job tests (run them with `server.StubServerRule`).
 * Robolectric starts a plain Application (src/test/resources/robolectric.properties), no content
 * providers and no started service, so this does the host's part: App with the manifest's providers
 * (androidx.startup registers the components) before onCreate, the launcher splash, the service the
 * splash starts until its tasks are done, then the activity the splash opens. Koin, the component
 * registry and androidx.startup are process-wide, so an earlier start in the same JVM is undone
 * first.
 */
object AppStart {

    /**
     * The service and activity intents that the splash started, in that order; startToMap sets
     * them, and they are unset until then.
     */
    lateinit var splashIntents: List<Intent>

    fun startApp(): App {
        stopKoin()
        // Emptying the registered components and reopening registration lets the new App register
        // its components again.
        ReflectionHelpers.getField<MutableList<*>>(ApplicationComponents, "mutableComponents").clear()
        ReflectionHelpers.setField(ApplicationComponents, "registrationClosed", false)
        // Without the cached AppInitializer, androidx.startup runs its initializers again for the
        // new App.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        val app = App()
        // attachBaseContext is protected, so it is called by reflection; Robolectric's application
        // context gives App its resources and package manager.
        ReflectionHelpers.callInstanceMethod<Unit>(ContextWrapper::class.java, app, "attachBaseContext",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication().baseContext))
        // The provider classes come from the manifest through the package manager. attachInfo runs
        // each provider's onCreate before App's own onCreate, as on a device.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it)
        }
        app.onCreate()
        // Glide is process-wide too: begun here on the main thread, it is never left half-begun by a background
        // marker load that an earlier test ended in the middle of
        Glide.get(app)
        return app
    }

    /** Starts the app and follows the splash; returns the map screen it opens, resumed. */
    fun startToMap(): ActivityController<CumulativeMapFeatureActivity> {
        startApp()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash finishes once it has started the service and the next screen; this is allowed
        // up to 60 seconds.
        idleUntil(60) { splash.isFinishing }
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // Taking both intents off the queues leaves later reads with only what the tests' own
        // steps start.
        val service = application.nextStartedService
        val next = application.nextStartedActivity
        splashIntents = listOf(service, next)
        // The service's tasks finish before the map is built, so the map starts on what they
        // prepared.
        runService(service)
        return Robolectric.buildActivity(CumulativeMapFeatureActivity::class.java, next).setup().also { idle() }
    }

    /** Runs a started [BackgroundTaskService] intent until the service is idle again. */
    fun runService(intent: Intent, seconds: Int = 60) {
        val idleAgain = CountDownLatch(1)
        // States the observer reports before the service starts working are ignored; the latch
        // opens on the first state other than WORKING after that. For example, idle, WORKING,
        // WORKING, idle opens on the last idle.
        var working = false
        val observing = TaskServiceObserver().observeService {
            if (it is TaskServiceState.WORKING) working = true
            else if (working) idleAgain.countDown()
        }
        // Robolectric's service controller creates the service and delivers the intent as start id
        // 1.
        Robolectric.buildService(BackgroundTaskService::class.java, intent).create().startCommand(0, 1)
        // Each poll waits at most 50 ms for the latch between main-looper runs, so the service's
        // main-thread work keeps moving.
        idleUntil(seconds) { idleAgain.await(50, TimeUnit.MILLISECONDS) }
        // Stops the observation so that a later run's observer is the only one counting.
        observing.dispose()
    }

    /** Runs the main looper until [done] holds, for at most [seconds]. */
    fun idleUntil(seconds: Int, done: () -> Boolean) {
        // The deadline uses wall-clock time, since background threads work in real time.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            // The sleep gives background threads time to work between looper runs.
            Thread.sleep(20)
            idle()
        }
        // done is called once more here, so a condition with side effects, as in gpsFixesUntil,
        // runs at least twice.
        assertTrue("not done within $seconds s", done())
    }

    /**
     * Runs every task that is now due on the main looper.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A rider who allowed location, with GPS on. */
    fun allowLocation() {
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(application.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** GPS fixes at [position], ten seconds apart, until [done] holds. */
    fun gpsFixesUntil(position: LatLngAlt, done: () -> Boolean) {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        var fixTime = 0L
        // Each call of the condition sends one fix, so a fix goes out on every poll, including the
        // final check in idleUntil.
        idleUntil(20) {
            // Fix times start at 10 000 ms and grow with each poll, while elapsedRealtimeNanos
            // takes the current clock.
            fixTime += 10_000
            shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = position.latitude; longitude = position.longitude
                time = fixTime; elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            done()
        }
    }

    /** Whether the app has started [service] since the start's own service. */
    fun hasStarted(service: Class<*>) =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.any { it.component?.className == service.name }
}
