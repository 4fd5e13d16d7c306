/*
 * Adds client-identification headers to an outgoing Ktor request: a device flag, the app version,
 * the default locale's language and a semicolon-separated user-agent string. That same string is
 * sent under both User-Agent and Client-Info. The version text comes from one helper, so both
 * places agree.
 */
package pl.norririo.treespot.featureUser.httpClient

import android.os.Build
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import java.util.Locale
import pl.norririo.framework.core.init.Core
import pl.norririo.library.android_utils_library.isDevelop

class AndroidDeviceInterceptor {

    fun intercept(httpRequestBuilder: HttpRequestBuilder) {
        val versionName = getAppVersion()
        val userAgentValue = getUserAgent()
        httpRequestBuilder.apply {
            // Device-Id always carries the constant 1, never a per-device value.
            header(
                DEVICE_HEADER_NAME,
                "1"
            )
            header(
                VERSION_HEADER_NAME,
                versionName
            )
            header(
                ACCEPT_LANGUAGE_NAME,
                getLanguage()
            )
            header(
                USER_AGENT,
                userAgentValue
            )
            header(
                CLIENT_INFO,
                userAgentValue
            )
        }
    }

    /**
     * Fields are joined by semicolons, so a dev build of version 2.0 on Android 14 gives
     * appId;2.0-dev;Android;14;manufacturer model.
     */
    private fun getUserAgent(): String {
        val appId = Core.APP_ID
        val androidVersion = Build.VERSION.RELEASE
        val phoneModel = "${Build.MANUFACTURER} ${Build.MODEL}"
        return "$appId;${getAppVersion()};Android;$androidVersion;$phoneModel"
    }

    private fun getLanguage(): String {
        return Locale.getDefault().language
    }

    /**
     * Develop builds get a -dev suffix, so version 2.0 is reported as 2.0-dev in both the Version
     * header and the user agent.
     */
    private fun getAppVersion(): String {
        return if (Core.appContext.isDevelop()) {
            Core.APP_VERSION + "-dev"
        } else Core.APP_VERSION
    }


    companion object {
        @Suppress("SpellCheckingInspection")
        private const val DEVICE_HEADER_NAME = "Device-Id"

        private const val VERSION_HEADER_NAME = "Version"

        private const val USER_AGENT = "User-Agent"

        private const val CLIENT_INFO = "Client-Info"

        @Suppress("SpellCheckingInspection")
        private const val ACCEPT_LANGUAGE_NAME = "Accept-Language"
    }
}
