package pl.norririo.library.units.duration

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

/**
 * Wraps a Duration so callers outside this module handle it without opting in to the experimental
 * time API themselves.
 */
class MultiplatformDuration @OptIn(ExperimentalTime::class)
constructor(
    internal val duration: Duration
)

fun Duration.toMultiplatformDuration(): MultiplatformDuration =
    MultiplatformDuration(this)

fun MultiplatformDuration.toKotlinDuration(): Duration =
    duration
