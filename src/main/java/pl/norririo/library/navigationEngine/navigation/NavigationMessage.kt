/*
 * Pairs one location update's navigation state with the landmarks found ahead of the user.
 */
package pl.norririo.library.navigationEngine.navigation

import pl.norririo.library.navigationEngine.command.CommandsAheadOfUser
import pl.norririo.library.navigationEngine.state.NavigationResult

data class NavigationMessage(
    val result: NavigationResult,
    val commandsAheadOfUser: CommandsAheadOfUser
)
