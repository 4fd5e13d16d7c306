/*
 * Maps each turn type from the navigation engine to Android resource ids for showing it: a text
 * string, an icon drawable and a marker drawable, one function per kind.
 */
package pl.norririo.library.navigationViewLibrary

import pl.norririo.library.navigationEngine.landmark.TurnType

/**
 * The when has no else branch, so adding a TurnType value stops compilation until each of these
 * three functions gets a branch for it.
 */
fun TurnType.getTextResource(): Int =
    when (this) {
        TurnType.TURN_SLIGHT_LEFT -> R.string.turn_slight_left
        TurnType.TURN_LEFT -> R.string.turn_left
        TurnType.TURN_SHARP_LEFT -> R.string.turn_sharp_left
        TurnType.TURN_SLIGHT_RIGHT -> R.string.turn_slight_right
        TurnType.TURN_RIGHT -> R.string.turn_right
        TurnType.TURN_SHARP_RIGHT -> R.string.turn_sharp_right
    }

/**
 * Slight turns use the drawables named light, and left and right follow the same naming.
 */
fun TurnType.getIconResource(): Int =
    when (this) {
        TurnType.TURN_SLIGHT_LEFT -> R.drawable.turn_left_light_icon
        TurnType.TURN_LEFT -> R.drawable.turn_left_icon
        TurnType.TURN_SHARP_LEFT -> R.drawable.turn_left_sharp_icon
        TurnType.TURN_SLIGHT_RIGHT -> R.drawable.turn_right_light_icon
        TurnType.TURN_RIGHT -> R.drawable.turn_right_icon
        TurnType.TURN_SHARP_RIGHT -> R.drawable.turn_right_sharp_icon
    }

/**
 * Uses the same naming as the icons, with marker in place of icon.
 */
fun TurnType.getMarkerResource(): Int =
    when (this) {
        TurnType.TURN_SLIGHT_LEFT -> R.drawable.turn_left_light_marker
        TurnType.TURN_LEFT -> R.drawable.turn_left_marker
        TurnType.TURN_SHARP_LEFT -> R.drawable.turn_left_sharp_marker
        TurnType.TURN_SLIGHT_RIGHT -> R.drawable.turn_right_light_marker
        TurnType.TURN_RIGHT -> R.drawable.turn_right_marker
        TurnType.TURN_SHARP_RIGHT -> R.drawable.turn_right_sharp_marker
    }
