/*
 * Callers branch on the subclass, and only Icon carries a drawable resource id to draw.
 */
package pl.norririo.framework.core_treespot_framework.util

import androidx.annotation.DrawableRes

/**
 * The icon drawn over markers of places with an audio guide, or none.
 */
sealed class AudioMarkerIcon {
    object None : AudioMarkerIcon()

    class Icon(@DrawableRes val drawableRes: Int) : AudioMarkerIcon()
}
