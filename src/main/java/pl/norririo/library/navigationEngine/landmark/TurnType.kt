/*
 * Classifies turns by side and sharpness with an integer code: a negative sign means left, and a
 * larger magnitude means a sharper turn.
 */
package pl.norririo.library.navigationEngine.landmark

enum class TurnType(val numberValue: Int) {
    TURN_SHARP_LEFT(-3),
    TURN_LEFT(-2),
    TURN_SLIGHT_LEFT(-1),
    TURN_SLIGHT_RIGHT(1),
    TURN_RIGHT(2),
    TURN_SHARP_RIGHT(3);

    companion object {
        fun fromValue(number: Int): TurnType {
            // An unmatched code such as 0 throws NoSuchElementException.
            return values().first { it.numberValue == number }
        }

        fun fromAngle(angle: Double): TurnType {
            check(angle in 0.0..360.0)
            // Shared endpoints go to the earlier branch, so 60.0 gives TURN_SLIGHT_LEFT and 180.0
            // gives TURN_SHARP_LEFT.
            return when (angle) {
                in 0.0..60.0 -> TURN_SLIGHT_LEFT
                in 60.0..120.0 -> TURN_LEFT
                in 120.0..180.0 -> TURN_SHARP_LEFT
                in 180.0..240.0 -> TURN_SHARP_RIGHT
                in 240.0..300.0 -> TURN_RIGHT
                in 300.0..360.0 -> TURN_SLIGHT_RIGHT
                else -> throw IllegalArgumentException("Cannot create turn type from angle $angle")
            }
        }
    }
}
