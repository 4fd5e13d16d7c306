/*
 * Keeps the app's chosen language in a preferences store and applies it to Android resources. On
 * construction it reads the saved language code, which defaults to Polish, and applies it to the
 * given activity. setLanguage applies a new code and then posts it to a shared LiveData. Applying
 * a code checks it against the supported list, sets the JVM default locale, updates the
 * configuration of both the passed context and the application, and saves the result.
 * currentLocale and the LiveData live in the companion, so every instance shares them.
 */
package pl.norririo.framework.core_database.language

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import pl.norririo.framework.core_database.DatabaseApplication.application
import pl.norririo.library.android_shared_preferences_library.Preferences
import java.util.Locale

class LanguageManager(activity: FragmentActivity) : Preferences(
        name = PREFERENCES_NAME,
        context = application.applicationContext) {

    /**
     * Used when a requested language is unsupported, and as the default for the saved preference.
     */
    private val defaultLocale = Locale(Language.Pl)

    companion object {
        private const val LOCALE_KEY = "locale_key"
        private const val PREFERENCES_NAME = "language_memory"

        // Private and mutable, exposed only as the read-only data below.
        private val mutableLocaleData = MutableLiveData<Locale>()
        val data: LiveData<Locale> = mutableLocaleData

        var currentLocale: Locale =  Locale(Language.Pl)
    }

    interface Language {
        companion object {
            const val Cs = "cs"
            const val De = "de"
            const val En = "en"
            const val Fr = "fr"
            const val Pl = "pl"
            const val Ru = "ru"
            const val Sk = "sk"
            const val Uk = "uk"

            val languages = listOf(Pl, En, De, Cs, Fr, Ru, Sk, Uk)
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class SupportedLanguages

    /**
     * Only the language part of each locale is compared in setCurrentLocale.
     */
    private var supportedLocales = Language.languages.map { Locale(it) }

    private var localeFromMemory by StringPref(key = LOCALE_KEY, default = defaultLocale.language)

    fun setLanguage(context: Context, language: String) {
        Locale(language).let {
            setCurrentLocale(context, it)
            // Observers get the value later on the main thread, after the configuration has
            // already changed; if several values are posted before dispatch, only the last one is
            // delivered.
            mutableLocaleData.postValue(it)
        }
    }

    private fun setCurrentLocale(context: Context, newCurrentLocale: Locale) {
        // Example: "es" is not in the list, so currentLocale becomes the Polish locale, and that
        // is what gets saved.
        currentLocale =
                if (supportedLocales.any { it.language == newCurrentLocale.language })
                    newCurrentLocale else defaultLocale
        Locale.setDefault(currentLocale)
        val configuration = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales(LocaleList(currentLocale))
            configuration.locale = currentLocale
        } else {
            configuration.locale = currentLocale
        }
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        application.applicationContext.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        localeFromMemory = currentLocale.language ?: defaultLocale.language
    }

    /**
     * This runs after the property initializers above, so defaultLocale, supportedLocales and the
     * preference delegate are ready.
     */
    init {
        setCurrentLocale(activity, Locale(localeFromMemory))
    }
}
