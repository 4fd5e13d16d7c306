/*
 * Builds the Koin module with the library's networking and storage singletons, each created on
 * first request. The Retrofit API takes its base URL from the Koin property set by
 * AppReviewConfiguration. RetrofitAppReviewNetworking wraps that API, and PreferencesReviewStorage
 * wraps a private SharedPreferences file.
 */
package pl.norririo.library.appReviewLibrary.initialization

import android.content.Context
import android.content.SharedPreferences

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

import pl.norririo.library.appReviewLibrary.networking.AppReviewApi
import pl.norririo.library.appReviewLibrary.networking.AppReviewNetworking
import pl.norririo.library.appReviewLibrary.networking.RetrofitAppReviewNetworking
import pl.norririo.library.appReviewLibrary.storage.AppReviewStorage
import pl.norririo.library.appReviewLibrary.storage.PreferencesReviewStorage

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object AppReviewModule {

    /**
     * Lets callers write AppReviewModule(), and each call returns a new Module with the same
     * definitions.
     */
    operator fun invoke(): Module {
        return module {
            single<AppReviewApi> {
                // Fails if no AppReviewConfiguration has set the property before this singleton is
                // first created.
                val baseUrl: String = getProperty(AppReviewConfiguration.REVIEW_URL_PROPERTY_KEY)
                val logger = HttpLoggingInterceptor()
                // BODY logs headers plus full request and response bodies.
                logger.level = HttpLoggingInterceptor.Level.BODY
                val client = OkHttpClient.Builder()
                    .apply {
                        // The flag is read only once, when the client is built.
                        if (AppReviewConfiguration.LOGGIN_ON) {
                            this.addInterceptor(logger)
                        }
                    }
                    .build()

                val retrofit = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(MoshiConverterFactory.create())
                    .baseUrl(baseUrl)
                    .build()

                // Retrofit builds the implementation from the interface's annotations.
                retrofit.create(AppReviewApi::class.java)
            }

            single {
                PreferencesReviewStorage(
                    preferences = get(),
                )
            } bind AppReviewStorage::class

            single {
                RetrofitAppReviewNetworking(
                    api = get(),
                )
            } bind AppReviewNetworking::class

            // androidContext() requires a context to have been given when Koin was started.
            single<SharedPreferences> {
                androidContext().getSharedPreferences(
                    "app_review",
                    Context.MODE_PRIVATE
                )
            }
        }
    }
}
