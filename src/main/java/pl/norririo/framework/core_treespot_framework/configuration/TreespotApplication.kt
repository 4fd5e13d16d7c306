/*
 * Application base class that sets up the framework's globals and its startup. The companion's
 * lateinit fields are set in onCreate, so reading one before that throws
 * UninitializedPropertyAccessException; only baseUrl is set earlier, in the constructor. Databases
 * are created in an IO coroutine that starts after Koin, and appReady is completed once that work
 * returns, which is what waitUntilAppReady waits for.
 */
package pl.norririo.framework.core_treespot_framework.configuration

import android.app.Application

import androidx.annotation.StringRes

import com.google.android.gms.maps.CameraUpdateFactory

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import library.admistad.pl.map_library.CameraUpdate.SafeCameraUpdate

import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.framework.core_database.DatabaseInitializator
import pl.norririo.framework.core_treespot_framework.file.FileSettings
import pl.norririo.framework.core_treespot_framework.imageManager.ImageManager
import pl.norririo.framework.core_treespot_framework.router.base.ControlledRouter
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider

/**
 * Base [Application] of a treespot guide. onCreate publishes the subclass's settings, file
 * settings and router through the statics below, initializes the database library and the
 * database managers, starts Koin with [initKoin] and then creates the databases off the main
 * thread; [waitUntilAppReady] returns once they are created.
 */
abstract class TreespotApplication(appBaseUrl: String) : Application() {

    companion object {
        lateinit var application: Application
        lateinit var settings: AbstractApplicationSettings
        lateinit var baseUrl: String
        lateinit var fileSettings: FileSettings
        lateinit var controlledRouter: ControlledRouter
        lateinit var imageManager: ImageManager

        private var appReady = CompletableDeferred<Unit>()

        /**
         * Built anew on every read from settings.baseCameraUpdateIngredients, a target LatLng and
         * a zoom, so it works only after settings has been set.
         */
        val defaultCameraUpdate: SafeCameraUpdate
            get() = SafeCameraUpdate.createFromSafe(
                CameraUpdateFactory.newLatLngZoom(
                    settings.baseCameraUpdateIngredients.first,
                    settings.baseCameraUpdateIngredients.second
                )
            )

        /**
         * Reads application each time it is invoked, so it can be passed around early but must be
         * called only after onCreate.
         */
        val stringProvider: (Int) -> String = { getString(it) }

        fun getString(@StringRes id: Int): String = application.getString(id)

        /**
         * Suspends until the application has created its databases.
         */
        suspend fun waitUntilAppReady() {
            appReady.await()
        }
    }

    /**
     * Runs when the system constructs the application, before onCreate, so baseUrl is available
     * earlier than the other statics.
     */
    init {
        baseUrl = appBaseUrl
    }

    abstract val currentControlledRouter: ControlledRouter
    abstract val appSettings: AbstractApplicationSettings
    abstract val appFileSettings: FileSettings

    override fun onCreate() {
        super.onCreate()
        application = this
        Core.appContext = this
        // A new deferred is made in every onCreate; waitUntilAppReady awaits whichever deferred is
        // current when it is called.
        appReady = CompletableDeferred()

        // Settings are published before ImageManager is built, because the manager takes its
        // drawables from settings.
        settings = appSettings
        fileSettings = appFileSettings
        controlledRouter = currentControlledRouter
        UrlProvider.baseUrl = baseUrl
        imageManager = ImageManager(settings.placeHolderDrawable, settings.errorDrawable)

        // Initialized before initializeDatabaseMangers runs, so subclass overrides can already use
        // the database library.
        DatabaseApplication.initialize(DatabaseInitializator(this, settings.databaseSettings))
        initializeDatabaseMangers()

        // Koin starts only after the database library and the managers have been set up.
        startKoin {
            androidContext(this@TreespotApplication)
            modules(initKoin())
        }

        // Database creation runs off the main thread, and onCreate returns without waiting for it.
        GlobalScope.launch(Dispatchers.IO) {
            createDatabases()
            // Completed only after createDatabases has returned.
            appReady.complete(Unit)
        }
    }

    /**
     * Creates the databases the application starts with; subclasses add their own after calling
     * super.
     */
    open suspend fun createDatabases() {}

    /**
     * Initializes the database managers; subclasses add their own after calling super.
     */
    open fun initializeDatabaseMangers() {}

    /**
     * The Koin modules the application starts with.
     */
    abstract fun initKoin(): List<Module>
}
