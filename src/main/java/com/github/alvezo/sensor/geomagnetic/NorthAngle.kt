package com.github.alvezo.sensor.geomagnetic

/**
 * Device heading clockwise from magnetic north, in degrees from 0 up to 360.
 */
data class NorthAngle(val angle: Float)
