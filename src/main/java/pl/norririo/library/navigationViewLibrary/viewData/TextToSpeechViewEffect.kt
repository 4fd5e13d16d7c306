/*
 * Carries the input for speech output: an optional command, plus flags for leaving the route and
 * for arrival.
 */
package pl.norririo.library.navigationViewLibrary.viewData

import pl.norririo.library.navigationEngine.command.NextCommand

data class TextToSpeechViewEffect(
    val nextCommand: NextCommand?,
    val isOutOfRoute: Boolean,
    val isFinished: Boolean
)
