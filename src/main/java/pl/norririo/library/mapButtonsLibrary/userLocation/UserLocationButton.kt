/*
 * Image view that shows one of four map-follow modes by swapping its icon, icon tint and,
 * optionally, its background tint. Colors, icons and the modifyBackgroundTint flag are read once
 * from XML attributes in init, each with a built-in fallback, and the view then starts in the idle
 * look. setState maps a UserLocationButtonState to one of the four public setters, which can also
 * be called directly.
 */
package pl.norririo.library.mapButtonsLibrary.userLocation

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import pl.norririo.library.mapButtonsLibrary.R

class UserLocationButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {


    private val normalBackgroundColor: Int
    private val normalTintColor: Int
    private val locationBackgroundColor: Int
    private val locationTintColor: Int
    private val compassBackgroundColor: Int
    private val compassTintColor: Int
    private val navigationBackgroundColor: Int
    private val navigationTintColor: Int
    private val idleDrawable: Drawable
    private val compassDrawable: Drawable
    private val followLocationDrawable: Drawable
    private val navigationDrawable: Drawable
    private val modifyBackgroundTint: Boolean

    init {
        // The typed array is recycled in the finally block even if reading an attribute throws.
        val array: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.UserLocationButton)

        try {
            normalBackgroundColor = array.getColor(
                R.styleable.UserLocationButton_buttonNormalBackground,
                Color.WHITE
            )
            normalTintColor =
                array.getColor(R.styleable.UserLocationButton_buttonNormalTint, Color.WHITE)
            locationBackgroundColor = array.getColor(
                R.styleable.UserLocationButton_buttonLocationBackground,
                Color.GREEN
            )
            locationTintColor =
                array.getColor(R.styleable.UserLocationButton_buttonLocationTint, Color.GREEN)

            compassBackgroundColor = array.getColor(
                R.styleable.UserLocationButton_buttonCompassBackground,
                Color.YELLOW
            )
            // A compass or navigation tint of 0, which is the default, makes the matching setter
            // clear the tint and show its own drawable instead of tinting.
            compassTintColor =
                array.getColor(R.styleable.UserLocationButton_buttonCompassTint, 0)

            navigationTintColor =
                array.getColor(R.styleable.UserLocationButton_buttonNavigationTint, 0)

            navigationBackgroundColor = array.getColor(
                R.styleable.UserLocationButton_buttonNavigationBackground,
                Color.YELLOW
            )

            // When the attribute is absent, the bundled drawable is used; the !! fails if that
            // resource cannot be loaded.
            idleDrawable = array.getDrawable(R.styleable.UserLocationButton_buttonImageSource)
                    ?: ContextCompat.getDrawable(context, R.drawable.ic_my_location)!!
            compassDrawable = array.getDrawable(R.styleable.UserLocationButton_compassImageSource)
                    ?: ContextCompat.getDrawable(context, R.drawable.compass_arrow)!!

            // Without its own attribute, follow-location reuses the idle icon, so that mode
            // differs only by colors, for example default tint green instead of white.
            followLocationDrawable =
                array.getDrawable(R.styleable.UserLocationButton_followLocationImageSource)
                    ?: idleDrawable

            navigationDrawable =
                array.getDrawable(R.styleable.UserLocationButton_navigationImageSource)
                    ?: ContextCompat.getDrawable(context, R.drawable.ic_button_navigation)!!

            // When false, every setter leaves the background tint untouched.
            modifyBackgroundTint = array.getBoolean(
                R.styleable.UserLocationButton_modifyBackgroundTint,
                true
            )

            // Must stay after every field assignment, because setIdle reads the colors and
            // drawables set above.
            setIdle()
        } finally {
            array.recycle()
        }
    }

    fun setIdle() {
        if (modifyBackgroundTint)
            backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
        setImageDrawable(idleDrawable)
        imageTintList = ColorStateList.valueOf(normalTintColor)
    }

    fun setFollowLocation() {
        if (modifyBackgroundTint)
            backgroundTintList = ColorStateList.valueOf(locationBackgroundColor)
        setImageDrawable(followLocationDrawable)
        imageTintList = ColorStateList.valueOf(locationTintColor)
    }

    /**
     * With a nonzero compass tint, only the tint changes and the icon from the previous state
     * stays, so coming from idle the idle icon is shown in the compass tint.
     */
    fun setFollowRotation() {
        if (modifyBackgroundTint)
            backgroundTintList = ColorStateList.valueOf(compassBackgroundColor)
        if (compassTintColor == 0) {
            // The tint is cleared so that the compass drawable shows its own colors.
            ImageViewCompat.setImageTintList(this, null)
            setImageDrawable(compassDrawable)
        } else {
            imageTintList = ColorStateList.valueOf(compassTintColor)
        }
    }

    /**
     * Follows the same rule as setFollowRotation, using the navigation tint and drawable.
     */
    fun setFollowNavigation() {
        if (modifyBackgroundTint)
            backgroundTintList = ColorStateList.valueOf(navigationBackgroundColor)
        if (navigationTintColor == 0) {
            ImageViewCompat.setImageTintList(this, null)
            setImageDrawable(navigationDrawable)
        } else {
            imageTintList = ColorStateList.valueOf(navigationTintColor)
        }
    }

    /**
     * Any state other than the four listed leaves the view as it was.
     */
    fun setState(stateUser: UserLocationButtonState) {
        when (stateUser) {
            UserLocationButtonState.IDLE -> {
                this.setIdle()
            }
            UserLocationButtonState.FOLLOW_LOCATION -> {
                this.setFollowLocation()
            }
            UserLocationButtonState.FOLLOW_ROTATION -> {
                this.setFollowRotation()
            }
            UserLocationButtonState.FOLLOW_NAVIGATION -> {
                this.setFollowNavigation()
            }
            else -> {}
        }
    }
}
