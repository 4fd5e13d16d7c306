/*
 * Pairs a session count with a duration; Review hands it to AskForReview.
 */
package pl.norririo.library.appReviewLibrary.initialization

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class HappySessionConfig(
    val count: Int,
    val time: Duration,
)
