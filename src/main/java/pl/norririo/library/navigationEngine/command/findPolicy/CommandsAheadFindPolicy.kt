/*
 * Turns the unsorted points ahead of the user, which a subclass supplies for a position, into a
 * CommandsAheadOfUser. The nearest point becomes the closest command and the rest become next
 * commands, nearest first.
 */
package pl.norririo.library.navigationEngine.command.findPolicy

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.command.ClosestCommand
import pl.norririo.library.navigationEngine.command.CommandsAheadOfUser
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.pointOnRoute.PointOnRoute
import pl.norririo.library.navigationEngine.pointOnRoute.PointOnRouteRelativeToUser

abstract class CommandsAheadFindPolicy(val pointsOnRoute: List<PointOnRoute>) {
    fun poisAheadOfUser(latLngAlt: LatLngAlt): CommandsAheadOfUser {
        // Sorting comes first so that the first element is the nearest point; sortedBy is stable,
        // so points at equal distances keep the subclass's order.
        return poisAhead(latLngAlt)
            .sortedBy { it.distanceFromUser }
            .let { pois ->
                val closest = pois.firstOrNull()
                if (closest != null) {
                    val distanceFromUser = closest.distanceFromUser
                    // Only the closest point gets an importance check, based on its own distance
                    // from the user.
                    val important = closest.pointOnRoute.isCommandImportant(distanceFromUser)
                    ClosestCommand(
                        closest.pointOnRoute.landmark,
                        important,
                        distanceFromUser
                    ) to pois.drop(1)
                } else {
                    // With no points ahead, the result has a null closest command and an empty
                    // list, equal to CommandsAheadOfUser.empty().
                    null to pois
                }
            }
            .let { (closestCommand, pois) ->
                CommandsAheadOfUser(
                    closestCommand,
                    pois.map { NextCommand(it.pointOnRoute.landmark, it.distanceFromUser) })
            }
    }

    /** The points may be unsorted. */
    protected abstract fun poisAhead(latLngAlt: LatLngAlt): List<PointOnRouteRelativeToUser>
}
