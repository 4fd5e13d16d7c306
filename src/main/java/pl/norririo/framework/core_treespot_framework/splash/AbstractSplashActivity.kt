/*
 * Splash screen base that shows a layout and then, on the IO dispatcher, waits for the application
 * to be ready, prepares kill detection and language handling, and hands a bundle of service tasks
 * to the subclass's initStartTasks. When that returns, onFinished runs on the main thread with the
 * launching intent's extras. All of this work belongs to splashJob, so destroying the activity
 * cancels it. delayFor lets a subclass hold the splash until a minimum time since onCreate has
 * passed.
 */
package pl.norririo.framework.core_treespot_framework.splash

import android.os.Bundle

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity

import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.getKoin

import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core.killingDetecion.KillDetector
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider

/**
 * [AppCompatActivity] pokazywany po starcie aplikacji, może poświęcić sporo czasu na wczytywanie
 * komponentów.
 */
abstract class AbstractSplashActivity : AppCompatActivity(), CoroutineScope {

    private val splashJob = Job()
    /**
     * Main is the default dispatcher for this scope; blocking work switches to IO explicitly.
     */
    override val coroutineContext: CoroutineContext = splashJob + Dispatchers.Main
    private var startTime = 0L
    /**
     * Resolved from Koin on first use, which in the code here is inside loadComponents on the IO
     * coroutine.
     */
    private val serviceTaskProvider: ServiceTaskProvider  by lazy(LazyThreadSafetyMode.NONE) { getKoin().get()}

    @get:LayoutRes
    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recorded before any loading starts, so delayFor measures from screen creation.
        startTime = System.currentTimeMillis()

        setContentView(layoutId)

        launch(Dispatchers.IO) {
            TreespotApplication.waitUntilAppReady()
            KillDetector.prepare()
            LanguageManager(this@AbstractSplashActivity)
            loadComponents()
            withContext(Dispatchers.Main) {
                onFinished(intent.extras)
            }
        }
    }

    override fun onDestroy() {
        // Cancels the loading coroutine started in onCreate, since coroutines launched in this
        // scope are children of splashJob.
        splashJob.cancel()
        super.onDestroy()
    }

    private fun prepareServiceTasks(serviceTaskProvider: ServiceTaskProvider): Bundle {
        val bundle = Bundle()
        val allServiceTasks = serviceTaskProvider.allServiceTasks

        allServiceTasks
                .distinctBy { it.first.key }
                .forEach { pair ->
                    bundle.putServiceTask(pair.first, pair.second)
                }

        return bundle
    }

    /**
     * Funkcja uruchamiana w Dispatchers.IO, możliwe zawieszenie jej tutaj czasowo spowoduję, że czas
     * oczekiwania na nowy ekran się wydłuży.
     */
    internal suspend fun loadComponents(){
        initStartTasks(prepareServiceTasks(serviceTaskProvider))
    }

    /**
     * Funkcja uruchamiana w MainDispatchers gdy wszystko w [loadComponents] się zakończy.
     */
    abstract suspend fun onFinished( extras: Bundle?)

    /**
     * Funkcja wykonująca taski przekazane w Bundle.
     */
    abstract suspend fun initStartTasks (bundle: Bundle)

    /**
     * Czeka, aż od uruchomienia ekranu minie [duration].
     */
    suspend fun delayFor(duration: Duration) {
        // Example: a duration of 2 s with 500 ms already passed since onCreate gives 1500 ms; if
        // more time has passed the value is zero or negative and delay returns at once.
        val timeToWait = duration.inWholeMilliseconds - (System.currentTimeMillis() - startTime)
        delay(timeToWait)
    }
}
