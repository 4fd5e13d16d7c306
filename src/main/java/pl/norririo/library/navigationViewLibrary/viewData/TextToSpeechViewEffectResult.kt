/*
 * Limits TextToSpeechViewEffect to four fixed combinations, with at most one of nextCommand,
 * isOutOfRoute and isFinished set.
 */
package pl.norririo.library.navigationViewLibrary.viewData

import pl.norririo.library.navigationEngine.command.NextCommand

internal sealed class TextToSpeechViewEffectResult(val textToSpeechViewEffect: TextToSpeechViewEffect) {

    /**
     * Builds a new effect per instance, holding the given command with both flags false.
     */
    class NewCommand(val nextCommand: NextCommand) : TextToSpeechViewEffectResult(
        TextToSpeechViewEffect(
            nextCommand = nextCommand,
            isOutOfRoute = false,
            isFinished = false
        )
    )

    object OutOfRoute : TextToSpeechViewEffectResult(
        TextToSpeechViewEffect(
            nextCommand = null,
            isOutOfRoute = true,
            isFinished = false
        )
    )

    object IsFinished : TextToSpeechViewEffectResult(
        TextToSpeechViewEffect(
            nextCommand = null,
            isOutOfRoute = false,
            isFinished = true
        )
    )

    /**
     * Gives the empty effect, with a null command and both flags false.
     */
    object Reset : TextToSpeechViewEffectResult(
        TextToSpeechViewEffect(
            nextCommand = null,
            isOutOfRoute = false,
            isFinished = false
        )
    )
}
