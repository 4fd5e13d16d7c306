/*
 * Holds one map camera state as an immutable value with structural equality and copy.
 */
package pl.norririo.map_engine.cameraUpdate

data class CameraPosition(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bearing: Double
)
