/*
 * Builds a fused location client from the library's application context, so the init provider must
 * already have run.
 */
package com.github.alvezo.coroutineLocation.provider

import com.github.alvezo.coroutineLocation.CoroutineLocationSettings
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

internal fun createProvider(): FusedLocationProviderClient =
    LocationServices.getFusedLocationProviderClient(CoroutineLocationSettings.appContext)
