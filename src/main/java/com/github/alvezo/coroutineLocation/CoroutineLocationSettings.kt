/*
 * Process-wide settings read by the location code: the context comes from the init provider and
 * the strategy is fixed here.
 */
package com.github.alvezo.coroutineLocation

import android.annotation.SuppressLint
import android.content.Context
import com.github.alvezo.coroutineLocation.strategy.LocationManagerStrategy
import com.github.alvezo.coroutineLocation.strategy.LocationStrategy

/**
 * Library-wide settings: the application context (set by [CoroutineLocationInitProvider]) and the
 * strategy that delivers location states.
 */
@SuppressLint("StaticFieldLeak")
object CoroutineLocationSettings {

    /**
     * Lateinit, so reading it before the init provider's onCreate throws.
     */
    internal lateinit var appContext: Context

    val strategy: LocationStrategy = LocationManagerStrategy()
}
