// Stand-in for Firebase Crashlytics (a crash-reporting service, not served on Maven Central): keeps the
// collection switch that the app sets; reports nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    private var collectionEnabled: Boolean = true

    /**
     * Held only in memory here, while Firebase persists the switch across launches of the app.
     */
    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
