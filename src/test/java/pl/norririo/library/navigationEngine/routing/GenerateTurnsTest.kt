/*
 * Feeds generateTurns short hand-built bike traces near 50° N and checks which Turn landmarks come
 * out. A right angle yields one TURN_RIGHT placed on the corner, while a straight line or a
 * too-short second leg yields none. An extra fix a few metres before the corner does not hide the
 * turn.
 */
package pl.norririo.library.navigationEngine.routing

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationEngine.landmark.TurnType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes

class GenerateTurnsTest {

    /**
     * The vertex shared by every trace is 0.001° north of the start, which is about 111 m.
     */
    private val corner = LatLngAlt.create(50.001, 20.0)

    @Test
    fun northThenEastGivesOneRightTurnAtTheCorner() {
        // about 111 m north, then about 107 m east
        val points = listOf(LatLngAlt.create(50.0, 20.0), corner, LatLngAlt.create(50.001, 20.0015))

        val turns = generateTurns(NavigationTypes.bike, points)

        assertEquals(1, turns.size)
        val turn = turns[0] as Landmark.Turn
        assertEquals(TurnType.TURN_RIGHT, turn.turnType)
        assertEquals(corner.latitude, turn.latitude, 1e-9)
        assertEquals(corner.longitude, turn.longitude, 1e-9)
    }

    @Test
    fun straightPathOrLegShorterThanTheMinimumGivesNoTurn() {
        // Keeps going north past the corner to 50.002, so the heading never changes and there is
        // nothing to turn at.
        val straight = listOf(LatLngAlt.create(50.0, 20.0), corner, LatLngAlt.create(50.002, 20.0))
        // the second leg is about 11 m, below the 20 m bike minimum
        val shortLeg = listOf(LatLngAlt.create(50.0, 20.0), corner, LatLngAlt.create(50.001, 20.00015))

        assertTrue(generateTurns(NavigationTypes.bike, straight).isEmpty())
        // Only this call passes its own TurnsConfiguration, with an algorithmEpsilon of 0.00001.
        assertTrue(generateTurns(NavigationTypes.bike, shortLeg, TurnsConfiguration(algorithmEpsilon = 0.00001)).isEmpty())
    }

    @Test
    fun aPointJustBeforeTheCornerKeepsTheTurn() {
        // a fix about 5 m before the corner on the same northward line
        val points = listOf(LatLngAlt.create(50.0, 20.0), LatLngAlt.create(50.00095, 20.0), corner, LatLngAlt.create(50.001, 20.0015))

        // The extra fix lies on the same northward line as the first leg, so the bend is still
        // north-then-east at the corner.
        val turns = generateTurns(NavigationTypes.bike, points)

        assertEquals(1, turns.size)
        assertEquals(TurnType.TURN_RIGHT, (turns[0] as Landmark.Turn).turnType)
    }
}
