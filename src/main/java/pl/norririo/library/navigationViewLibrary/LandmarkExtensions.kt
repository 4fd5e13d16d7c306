/*
 * Builds the spoken prompt for the next navigation command by picking a sentence pattern from the
 * landmark kind and adding the distance as formatted by toStringKmMetres.
 */
package pl.norririo.library.navigationViewLibrary

import android.content.Context
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.landmark.Landmark
import java.util.Locale

fun NextCommand.generateTextToSpeech(context: Context): String {

    // The when has no else branch, so it must cover every Landmark kind. Object and Attraction
    // share one phrase. Every branch except Turn lowercases the "navigation in" text, because
    // there it follows the landmark phrase mid-sentence.
    val text: String = when (val poi = poi) {
        is Landmark.Finish ->
            "${context.getString(R.string.end_of_the_route)} ${context.getString(R.string.navigation_in).lowercase(Locale.getDefault())} ${distance.toStringKmMetres()}"

        is Landmark.Turn -> {

            val textToSpeech: String =
                context.getString(poi.turnType.getTextResource())

            // The road name is added only when it is non-null and not blank; otherwise the turn
            // phrase stands alone.
            val nextRoad: String = if (poi.name.isNullOrBlank().not())
                "$textToSpeech ${poi.name}"
            else
                textToSpeech

            "${context.getString(R.string.navigation_in)} ${distance.toStringKmMetres()} $nextRoad"

        }

        is Landmark.Object ->
            "${context.getString(R.string.interesting_place)} ${context.getString(R.string.navigation_in).lowercase(Locale.getDefault())} ${distance.toStringKmMetres()}"

        is Landmark.Attraction ->
            "${context.getString(R.string.interesting_place)} ${context.getString(R.string.navigation_in).lowercase(Locale.getDefault())} ${distance.toStringKmMetres()}"

        is Landmark.Cross ->
            "${context.getString(R.string.crossroads)} ${context.getString(R.string.navigation_in).lowercase(Locale.getDefault())} ${distance.toStringKmMetres()}"
    }

    return text
}
