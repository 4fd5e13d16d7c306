/*
 * Suspending interface that supplies the current list of RequestScoreModifier values.
 */
package pl.norririo.library.poiFinder.request.modifier

import pl.norririo.library.poiFinder.request.RequestScoreModifier

interface RequestScoreModifierRepository {
    suspend fun getCurrent(): List<RequestScoreModifier>
}
