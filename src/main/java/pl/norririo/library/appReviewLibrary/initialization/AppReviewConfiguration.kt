/*
 * Sets up the review library through Koin: the constructor stores the base URL as a Koin property
 * and fills the companion fields that other code reads. The injected preferences, networking and
 * storage are resolved only when initializeFactory first uses them. That method builds a
 * ConcreteReviewFactory, registers it as the ReviewFactory singleton and returns it, so the
 * modules supplying those types must be loaded first.
 */
package pl.norririo.library.appReviewLibrary.initialization

import android.content.SharedPreferences

import org.koin.core.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.inject
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.review.ConcreteReviewFactory
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage

class AppReviewConfiguration(
    url: String,
    applicationId: String,
    applicationVersion: String,
    enableLogging: Boolean = false,
) : KoinComponent {

    /**
     * The URL must be set before AppReviewApi is first resolved, because that singleton reads it
     * when it is created.
     */
    init {
        getKoin().setProperty(REVIEW_URL_PROPERTY_KEY, url)
        LOGGIN_ON = enableLogging
        appId = applicationId
        appVersion = applicationVersion
    }

    private val preferences: SharedPreferences by inject()
    private val network: AppReviewNetworking by inject()
    private val storage: AppReviewStorage by inject()

    fun initializeUiModule(
        module: Module,
    ) {
        loadKoinModules(module)
    }

    fun initializeFactory(
        config: HappySessionConfig,
    ): ReviewFactory {
        val factory = ConcreteReviewFactory(
            preferences = preferences,
            config = config,
            storage = storage,
            network = network,
        )

        val factoryModule = module {
            single { factory } bind ReviewFactory::class
        }
        loadKoinModules(factoryModule)
        return factory
    }


    companion object {
        internal val REVIEW_URL_PROPERTY_KEY = "reviewUrl"
        /**
         * Read when the API client is built, so changing it later has no effect on logging.
         */
        internal var LOGGIN_ON = false
        /**
         * Reading this before any AppReviewConfiguration exists throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var appId: String
        internal lateinit var appVersion: String
    }
}
