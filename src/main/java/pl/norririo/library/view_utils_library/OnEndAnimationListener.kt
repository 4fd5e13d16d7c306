/*
 * Animation listener that runs the optional callback when an animation ends and ignores start and
 * repeat events.
 */
package pl.norririo.library.view_utils_library

import android.view.animation.Animation

class OnEndAnimationListener(private val onAnimationEnd: (() -> Unit)?) :
    Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        onAnimationEnd?.invoke()
    }

    override fun onAnimationRepeat(animation: Animation) {
    }
}
