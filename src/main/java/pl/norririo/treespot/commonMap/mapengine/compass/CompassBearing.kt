/*
 * Shows the compass button only for raw bearings from 2 to 357 inclusive.
 */
package pl.norririo.treespot.commonMap.mapengine.compass

@JvmInline
value class CompassBearing(private val rawValue: Float) {
    val shouldShowButton: Boolean
        get() {
            return rawValue >= 2f && rawValue <= 357
        }
}
